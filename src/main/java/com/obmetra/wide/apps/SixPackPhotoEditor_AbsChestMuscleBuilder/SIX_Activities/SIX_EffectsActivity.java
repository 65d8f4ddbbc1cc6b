/*
 * Lays a tiled pattern from the SIX_design or SIX_paper asset folder at half opacity over the
 * image held in EditorState.sourceBitmap, and hands the composed picture back through
 * EditorState.effectBitmap. onCreate sets up the window and banner ads, initialises the shared
 * ImageLoader and lists both asset folders. Half a second later it scales the source image to fit
 * editFrame and fades it in. The design and paper buttons toggle thumbnail strips that are rebuilt
 * each time they open, and tapping a thumbnail paints its tiles into effectImage. Next snapshots
 * editFrame, with both layers, into the shared state and finishes with RESULT_OK.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdEventListener;
import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.EditorState;

@SuppressLint("WrongConstant")
public class SIX_EffectsActivity extends Activity implements View.OnClickListener {
    public RelativeLayout adLayout;
    public LinearLayout bottomBanner;
    public BannerView bottomAdView;
    public Bundle bundle;

    public AdView adView;
    public FrameLayout editFrame;
    /**
     * editImage shows the scaled source and effectImage the pattern layer; after the delayed
     * layout step both share the scaled image's size inside editFrame.
     */
    public ImageView editImage, effectImage, backButton, nextButton, paperButton, designButton;
    /**
     * A reference to EditorState.sourceBitmap that is never changed here; only scaled copies are
     * made from it.
     */
    public Bitmap backgroundBitmap;
    public RelativeLayout designMenu;
    public Animation animation;
    public RelativeLayout paperMenu;
    /**
     * Pixel size of the display; screenWidth sets both the side of the tile square and the
     * thumbnail size.
     */
    public DisplayMetrics displayMetrics;
    public int screenHeight;
    public int screenWidth;
    /**
     * Asset file names from SIX_paper and SIX_design. Thumbnail tags are indexes into these lists,
     * so a tag only means something for the list it was built from.
     */
    public List<String> designFiles, paperFiles;
    public LinearLayout paperLayout;
    public LinearLayout designLayout;

    /**
     * The view tag is the index into designFiles set when the menu was built. The pattern, tiled
     * over a screen-wide square, goes into effectImage at half opacity on top of editImage. Any
     * exception while loading or drawing leaves the current overlay unchanged.
     */
    public View.OnClickListener designClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag was stored as an Integer when the strip was built, so the cast unboxes it
            // back to the list index.
            int index = (int) view.getTag();
            Bitmap bitmap;
            try {
                bitmap = ImageLoader.getInstance().loadImageSync("assets://SIX_design/"
                        + designFiles.get(index));
                // The tiles are always drawn on a square of screenWidth per side, whatever the
                // shape of editFrame.
                Bitmap tiles = Bitmap.createBitmap(screenWidth, screenWidth,
                        Config.ARGB_8888);
                Canvas c = new Canvas(tiles);
                Matrix matrix = new Matrix();
                // Shifts the grid down by screenWidth % tile width; for example a 1080 px screen
                // with a 200 px tile gives an 80 px offset. A null result from loadImageSync makes
                // getWidth throw, which the catch below absorbs.
                matrix.setTranslate(0, screenWidth % bitmap.getWidth());
                c.setMatrix(matrix);
                Paint paint = new Paint();
                // REPEAT on both axes lets drawPaint fill the whole square with copies of the one
                // tile.
                Shader shader = new BitmapShader(bitmap, TileMode.REPEAT,
                        TileMode.REPEAT);
                paint.setShader(shader);
                c.drawPaint(paint);
                // Half opacity keeps the photo visible through the pattern; the new bitmap
                // replaces any earlier overlay.
                effectImage.setAlpha(0.5f);
                effectImage.setImageBitmap(tiles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Tiles in the same way as designClickListener but from SIX_paper. Both write to the one
     * effectImage, so choosing a paper replaces a design and vice versa.
     */
    public View.OnClickListener paperClickListener = new View.OnClickListener() {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            Bitmap bitmap;
            try {
                bitmap = ImageLoader.getInstance().loadImageSync("assets://SIX_paper/"
                        + paperFiles.get(index));
                Bitmap tiles = Bitmap.createBitmap(screenWidth, screenWidth,
                        Config.ARGB_8888);
                Canvas c = new Canvas(tiles);
                Matrix matrix = new Matrix();
                matrix.setTranslate(0, screenWidth % bitmap.getWidth());
                c.setMatrix(matrix);
                Paint paint = new Paint();
                Shader shader = new BitmapShader(bitmap, TileMode.REPEAT,
                        TileMode.REPEAT);
                paint.setShader(shader);
                c.drawPaint(paint);
                effectImage.setAlpha(0.5f);
                effectImage.setImageBitmap(tiles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public ArrayList<LinearLayout> designItems, paperItems;
    public int itemCount = 0;

    /**
     * Both thumbnail lists are created here, so they exist before any menu is opened.
     */
    public SIX_EffectsActivity() {
        this.designItems = new ArrayList<LinearLayout>();
        this.paperItems = new ArrayList<LinearLayout>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features are requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.six_activity_effects);

        bundle = new Bundle();
        adLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // Ads are set up as on the final screen: one check at creation, and on failure one
        // fallback Unity banner, here 320 by 50.
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            BannerAdRequest adRequest = new BannerAdRequest();
            adRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            adRequest.setPostback("Postback string");
            bundle.putSerializable("AppNextBannerAdRequestKey", adRequest);
            AdRequest loadRequest = new AdRequest.AdRequestBuilder()
                    .addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, bundle).build();
            adView.loadAd(loadRequest);
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("#faill", adError.getMessage());
                    // Fall back to a Unity banner when the AdMob banner fails
                    bottomBanner.setVisibility(View.VISIBLE);
                    if (bottomAdView != null) {
                        return;
                    }
                    bottomAdView = new BannerView(SIX_EffectsActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBanner.addView(bottomAdView);
                    bottomAdView.load();
                }

            });
        } else {
            adLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        displayMetrics = new DisplayMetrics();
        // Reads the display size in pixels; screenWidth feeds the tile square and the thumbnail
        // size rule in onClick.
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;
        // EditorState.sourceBitmap has to be set before this screen starts; if it is null,
        // scaleBitmapToFit throws when it reads the width.
        this.backgroundBitmap = EditorState.sourceBitmap;
        // Main and the sticker library destroy the shared loader when they close, so it is
        // initialised again here for the thumbnails.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        // initViews must run before the delayed runnables, which read editFrame, editImage and
        // effectImage.
        initViews();
        try {
            // AssetManager.list gives the file names in each folder. On IOException both lists
            // become empty, so the menus open with no thumbnails, and the fit-and-fade step is
            // scheduled as well.
            paperFiles = Arrays.asList(getAssets()
                    .list("SIX_paper"));
            designFiles = Arrays.asList(getAssets().list(
                    "SIX_design"));
        } catch (IOException e) {
            e.printStackTrace();
            paperFiles = Arrays.asList(new String[0]);
            designFiles = Arrays.asList(new String[0]);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap scaledImage = scaleBitmapToFit();
                    editFrame.setLayoutParams(new RelativeLayout.LayoutParams(scaledImage.getWidth(),
                            scaledImage.getHeight()));
                    editImage.setLayoutParams(new FrameLayout.LayoutParams(scaledImage.getWidth(),
                            scaledImage.getHeight()));
                    effectImage.setLayoutParams(new FrameLayout.LayoutParams(scaledImage.getWidth(),
                            scaledImage.getHeight()));
                    editImage.setImageBitmap(scaledImage);
                    editImage.setAlpha(0.0f);
                    editImage.setVisibility(View.VISIBLE);
                    editImage.animate().alpha(1.0f).setDuration(100L).start();
                }
            }, 500);
        }
        // Waiting 500 ms lets the first layout pass give editFrame its size, which
        // scaleBitmapToFit reads; before layout both sizes are 0, and a zero target makes
        // createScaledBitmap throw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap scaledImage = scaleBitmapToFit();
                // editFrame shrinks to the scaled image, so the overlay and the final capture
                // cover only the picture.
                editFrame.setLayoutParams(new RelativeLayout.LayoutParams(scaledImage.getWidth(),
                        scaledImage.getHeight()));
                editImage.setLayoutParams(new FrameLayout.LayoutParams(scaledImage.getWidth(),
                        scaledImage.getHeight()));
                effectImage.setLayoutParams(new FrameLayout.LayoutParams(scaledImage.getWidth(),
                        scaledImage.getHeight()));
                editImage.setImageBitmap(scaledImage);
                // Starting at alpha 0 and animating to 1 over 100 ms fades the image in.
                editImage.setAlpha(0.0f);
                editImage.setVisibility(View.VISIBLE);
                editImage.animate().alpha(1.0f).setDuration(100L).start();
            }
        }, 500);
    }

    /**
     * Fits backgroundBitmap inside editFrame's current size while keeping its aspect ratio, using
     * integer math. A wide or square image first takes the full width and shrinks if it comes out
     * too tall; a tall image first takes the full height and shrinks if too wide. Example: a
     * 1080x700 frame and a 4000x3000 bitmap give 1080 by 810, and since 810 > 700 the result is
     * 1080*700/810 = 933 by 700.
     */
    public Bitmap scaleBitmapToFit() {
        int maxWidth = this.editFrame.getWidth();
        int maxHeight = this.editFrame.getHeight();
        int bitmapWidth = this.backgroundBitmap.getWidth();
        int bitmapHeight = this.backgroundBitmap.getHeight();
        int targetWidth;
        int targetHeight;
        // Square images take the width-first branch.
        if (bitmapWidth >= bitmapHeight) {
            targetWidth = maxWidth;
            targetHeight = targetWidth * bitmapHeight / bitmapWidth;
            if (targetHeight > maxHeight) {
                targetWidth = targetWidth * maxHeight / targetHeight;
                targetHeight = maxHeight;
            }
        } else {
            targetHeight = maxHeight;
            targetWidth = targetHeight * bitmapWidth / bitmapHeight;
            if (targetWidth > maxWidth) {
                targetHeight = targetHeight * maxWidth / targetWidth;
                targetWidth = maxWidth;
            }
        }
        // Passing true turns on filtering, so downscaling is smoother.
        return Bitmap.createScaledBitmap(this.backgroundBitmap, targetWidth, targetHeight,
                true);
    }

    /**
     * Both menus start hidden, and all four buttons use this activity's onClick, which tells them
     * apart by view id.
     */
    public void initViews() {
        this.paperMenu = findViewById(R.id.rl_paper);
        this.designMenu = findViewById(R.id.rl_design);
        this.paperMenu.setVisibility(View.GONE);
        this.designMenu.setVisibility(View.GONE);
        this.editFrame = findViewById(R.id.fl_edit);
        this.editImage = findViewById(R.id.image_edit);
        this.effectImage = findViewById(R.id.image_effect);
        this.paperButton = findViewById(R.id.paper);
        this.designButton = findViewById(R.id.design);
        this.paperLayout = findViewById(R.id.paper_layout);
        this.designLayout = findViewById(R.id.design_layout);
        this.nextButton = findViewById(R.id.btnNext);
        this.backButton = findViewById(R.id.btnBack);
        this.paperButton.setOnClickListener(this);
        this.designButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * Snapshots editFrame with both layers through the drawing cache. The copy made by
     * createBitmap is what lets the result outlive destroyDrawingCache.
     */
    public Bitmap captureEditArea() {
        editFrame.postInvalidate();
        editFrame.setDrawingCacheEnabled(true);
        editFrame.buildDrawingCache();
        Bitmap cache = Bitmap.createBitmap(editFrame.getDrawingCache());
        editFrame.destroyDrawingCache();
        return cache;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The result intent carries no extras; the composed image travels only through
     * EditorState.effectBitmap.
     */
    public void returnResult() {
        EditorState.effectBitmap = captureEditArea();
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnBack) {
            onBackPressed();
        } else if (viewId == R.id.btnNext) {
            returnResult();
        } else if (viewId == R.id.design) {
            if (designMenu.getVisibility() == View.VISIBLE) {
                this.designMenu.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(this,
                        R.anim.six_close_menu);
                animation.setDuration(200L);
                designMenu.startAnimation(animation);
            } else {
                // Clearing the strip first means that reopening it does not stack duplicate
                // thumbnails.
                this.designLayout.removeAllViews();
                for (int i = 0; i < this.designFiles.size(); i++) {
                    int itemHeight;
                    // Screens wider than 720 px get 150 px thumbnails, others 100 px. The box adds
                    // 3 px around the 1 px padding, and 5 px margins surround it, so on a 1080 px
                    // screen each box is 153 px and takes 163 px in the strip.
                    if (screenWidth > 720) {
                        itemHeight = 150;
                    } else {
                        itemHeight = 100;
                    }
                    LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                            itemHeight + 3, itemHeight + 3);
                    LinearLayout itemLayout = new LinearLayout(
                            getApplicationContext());
                    lpView.setMargins(5, 5, 5, 5);
                    itemLayout.setLayoutParams(lpView);
                    itemLayout.setGravity(Gravity.CENTER);
                    itemLayout.setPadding(1, 1, 1, 1);
                    ImageView item = new ImageView(
                            getApplicationContext());
                    item.setLayoutParams(new ActionBar.LayoutParams(itemHeight, itemHeight));
                    item.setScaleType(ScaleType.FIT_XY);
                    try {
                        // displayImage loads the thumbnail asynchronously from the asset folder
                        // through the loader set up in onCreate.
                        ImageLoader.getInstance().displayImage("assets://SIX_design/"
                                + designFiles.get(i), item);
                        // The tag carries the list index back to designClickListener; itemCount
                        // counts every thumbnail added over all openings of both menus.
                        item.setTag(i);
                        itemCount++;

                        itemLayout.addView(item);
                        item.setOnClickListener(designClickListener);
                        designLayout.addView(itemLayout);
                        designItems.add(itemLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                this.designMenu.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(this,
                        R.anim.six_open_menu);
                animation.setDuration(200L);
                designMenu.startAnimation(animation);
            }
            // Hiding the paper menu here keeps at most one strip on screen.
            paperMenu.setVisibility(View.GONE);
        } else if (viewId == R.id.paper) {
            // Same as the design branch, but it uses paperFiles, paperLayout and
            // paperClickListener.
            if (paperMenu.getVisibility() == View.VISIBLE) {
                paperMenu.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(this,
                        R.anim.six_close_menu);
                animation.setDuration(200L);
                paperMenu.startAnimation(animation);
            } else {
                paperLayout.removeAllViews();
                for (int i = 0; i < this.paperFiles.size(); i++) {
                    int itemHeight;
                    if (screenWidth > 720) {
                        itemHeight = 150;
                    } else {
                        itemHeight = 100;
                    }
                    LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                            itemHeight + 3, itemHeight + 3);
                    LinearLayout itemLayout = new LinearLayout(
                            getApplicationContext());
                    lpView.setMargins(5, 5, 5, 5);
                    itemLayout.setLayoutParams(lpView);
                    itemLayout.setGravity(Gravity.CENTER);
                    itemLayout.setPadding(1, 1, 1, 1);
                    ImageView item = new ImageView(
                            getApplicationContext());
                    item.setLayoutParams(new ActionBar.LayoutParams(itemHeight, itemHeight));
                    item.setScaleType(ScaleType.FIT_XY);
                    try {
                        ImageLoader.getInstance().displayImage("assets://SIX_paper/"
                                + paperFiles.get(i), item);
                        item.setTag(i);
                        itemCount++;

                        itemLayout.addView(item);
                        item.setOnClickListener(paperClickListener);
                        paperLayout.addView(itemLayout);
                        paperItems.add(itemLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                paperMenu.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(this,
                        R.anim.six_open_menu);
                animation.setDuration(200L);
                paperMenu.startAnimation(animation);
            }
            designMenu.setVisibility(View.GONE);
        }
    }
}
