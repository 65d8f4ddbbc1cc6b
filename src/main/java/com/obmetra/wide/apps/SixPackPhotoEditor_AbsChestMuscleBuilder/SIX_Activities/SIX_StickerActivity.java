/*
 * Lets the user place stickers over the image held in EditorState.sourceBitmap. After half a
 * second the image is fitted to the frame and the first sticker, from
 * EditorState.selectedStickerPath, is added. Add new opens SIX_StickerLibrary for result 111, and
 * each OK result adds another sticker from the same field. Tapping a sticker raises it, touching
 * the image clears selection, and holding hide_show hides all stickers. Next captures the frame,
 * stickers included, into EditorState.editedBitmap and returns RESULT_OK. The ad banner setup
 * matches the share screen except for the Unity banner size.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.util.ArrayList;

import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.EditorState;
import unnamed.StickerView;

@SuppressLint("WrongConstant")
public class SIX_StickerActivity extends Activity implements View.OnClickListener {
    /**
     * Stickers in the order added; hide_show uses this list to hide or show each one.
     */
    public ArrayList<StickerView> stickers = new ArrayList<>();
    public DisplayImageOptions displayOptions;
    public StickerView selectedSticker = null;
    public ImageView imageEditView;
    public ImageView hideShowButton;
    public Bitmap sourceBitmap;
    public ImageView addNewButton;
    public FrameLayout editorFrame;
    /**
     * Starts at 0 and is incremented before use, so the first sticker gets id 1;
     * resetStickerSelection finds stickers again by these ids.
     */
    public int stickerIdCounter;
    public ImageView backButton;
    public ImageView nextButton;
    public RelativeLayout bannerLayout;
    public Bundle adRequestBundle;
    public AdView adView;
    public LinearLayout bottomBanner;
    public BannerView unityBanner;

    /**
     * Each call re-initialises the global ImageLoader and rebuilds displayOptions before creating
     * the new StickerView from assetPath.
     */
    public void addSticker(String assetPath) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        // 2 MB LRU memory cache, a 52428800-byte (50 MB) disk cache, and newest-first (LIFO) task
        // order.
        builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        builder.diskCacheSize(52428800);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        ImageLoader.getInstance().init(builder.build());
        this.displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageOnFail(R.drawable.six_icon).considerExifParams(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // Existing stickers are deselected before the new one is added.
        resetStickerSelection();
        this.stickerIdCounter++;
        StickerView stickerView = new StickerView(this, this.displayOptions, assetPath);
        stickerView.setOpacity(255.0f);
        // The id lets findViewById locate the sticker in resetStickerSelection.
        stickerView.setId(this.stickerIdCounter);
        this.editorFrame.addView(stickerView);
        this.stickers.add(stickerView);
        stickerView.setOnClickListener(new StickerClickListener(stickerView));
    }

    public final void resetStickerSelection() {
        // Only StickerView children are deselected; the image view in the same frame fails the
        // instanceof test.
        for (int i = 0; i < this.editorFrame.getChildCount(); i++) {
            if (this.editorFrame.getChildAt(i) instanceof StickerView) {
                ((StickerView) findViewById(this.editorFrame.getChildAt(i).getId())).deselect();
            }
        }
    }

    // Scales the source bitmap to fit inside the editor frame, keeping its aspect ratio.
    public Bitmap getFittedBitmap() {
        // Same fit as the share screen: frame 1080x1200 and bitmap 4000x3000 give 1080x810.
        int frameWidth = this.editorFrame.getWidth();
        int frameHeight = this.editorFrame.getHeight();
        int bitmapWidth = this.sourceBitmap.getWidth();
        int bitmapHeight = this.sourceBitmap.getHeight();
        int scaledWidth = frameWidth;
        int scaledHeight = frameHeight;
        if (bitmapWidth >= bitmapHeight) {
            int fittedHeight = bitmapHeight * frameWidth / bitmapWidth;
            if (fittedHeight > frameHeight) {
                scaledWidth = frameWidth * frameHeight / fittedHeight;
            } else {
                scaledHeight = fittedHeight;
            }
        } else {
            int fittedWidth = bitmapWidth * frameHeight / bitmapHeight;
            if (fittedWidth > frameWidth) {
                scaledHeight = frameHeight * frameWidth / fittedWidth;
            } else {
                scaledWidth = fittedWidth;
            }
        }
        return Bitmap.createScaledBitmap(this.sourceBitmap, scaledWidth, scaledHeight, true);
    }

    public void initViews() {
        this.editorFrame = findViewById(R.id.fl_edit);
        this.addNewButton = findViewById(R.id.add_new);
        this.hideShowButton = findViewById(R.id.hide_show);
        this.imageEditView = findViewById(R.id.image_edit);
        this.nextButton = findViewById(R.id.btnNext);
        this.backButton = findViewById(R.id.btnBack);
        this.addNewButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * The capture is the size of editorFrame, which onCreate set to the fitted bitmap, so stickers
     * outside the frame are not included.
     */
    public Bitmap captureEditorBitmap() {
        this.editorFrame.postInvalidate();
        this.editorFrame.setDrawingCacheEnabled(true);
        this.editorFrame.buildDrawingCache();
        // The drawing cache is built, turned into the returned bitmap, then destroyed, and the
        // cache flag stays enabled.
        Bitmap croppedBitmap = Bitmap.createBitmap(this.editorFrame.getDrawingCache());
        this.editorFrame.destroyDrawingCache();
        return croppedBitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request code 111 is the one onActivityResult checks; the library slides up while this
        // screen stays put.
        if (id == R.id.add_new) {
            startActivityForResult(new Intent(this, SIX_StickerLibrary.class), 111);
            overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
        } else if (id == R.id.btnBack) {
            onBackPressed();
        } else if (id == R.id.btnNext) {
            resetStickerSelection();
            finishWithResult();
        }
    }

    public void finishWithResult() {
        // Stickers are deselected before capture, so the bitmap shows them unselected. The bitmap
        // travels in EditorState, not in the Intent.
        resetStickerSelection();
        EditorState.editedBitmap = captureEditorBitmap();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled pick, adds no sticker.
        if (resultCode == RESULT_OK && requestCode == 111) {
            addSticker(EditorState.selectedStickerPath);
        }
    }

    /**
     * No result is set, so the caller gets RESULT_CANCELED and EditorState.editedBitmap is not
     * written.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_sticker);
        adRequestBundle=new Bundle();
        bannerLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // Same fallback as the share screen: with a network the AdMob banner loads, and its first
        // failure adds a Unity banner.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
            BannerAdRequest request = new BannerAdRequest();
            request.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            request.setPostback("Postback string");
            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", request);
            AdRequest adRequestObj = new AdRequest.AdRequestBuilder()
                    .addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, adRequestBundle)
                    .build();

            adView.loadAd(adRequestObj);
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    bottomBanner.setVisibility(View.VISIBLE);
                    if (unityBanner != null) {
                        return;
                    }
                    // Unlike the share screen, the Unity banner here is 320x50.
                    unityBanner = new BannerView(SIX_StickerActivity.this, SIX_StickerActivity.this.getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBanner.addView(unityBanner);
                    unityBanner.load();
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        initViews();
        this.sourceBitmap = EditorState.sourceBitmap;
        // The 500 ms delay lets editorFrame be measured before getFittedBitmap reads its size.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bitmap fittedBitmap = SIX_StickerActivity.this.getFittedBitmap();
                // The frame gets RelativeLayout params and the image inside it gets FrameLayout
                // params, each matching that view's parent type.
                SIX_StickerActivity.this.editorFrame.setLayoutParams(new RelativeLayout.LayoutParams(fittedBitmap.getWidth(), fittedBitmap.getHeight()));
                SIX_StickerActivity.this.imageEditView.setLayoutParams(new FrameLayout.LayoutParams(fittedBitmap.getWidth(), fittedBitmap.getHeight()));
                SIX_StickerActivity.this.imageEditView.setImageBitmap(fittedBitmap);
                SIX_StickerActivity.this.imageEditView.setAlpha(0.0f);
                SIX_StickerActivity.this.imageEditView.setVisibility(View.VISIBLE);
                SIX_StickerActivity.this.imageEditView.animate().alpha(1.0f).setDuration(100).start();
                // The first sticker is added only after the image is fitted, so it lands in the
                // resized frame.
                SIX_StickerActivity.this.addSticker(EditorState.selectedStickerPath);
            }
        }, 500);
        // Returning false lets the touch keep going after all stickers are deselected.
        this.imageEditView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent mEvent) {
                SIX_StickerActivity.this.resetStickerSelection();
                return false;
            }
        });
        // Returning true takes the whole gesture, so this listener also receives the ACTION_UP
        // that shows the stickers again.
        this.hideShowButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent mEvent) {
                int action = mEvent.getAction();
                // Stickers are hidden while the button is held and shown again on release.
                if (action == MotionEvent.ACTION_UP) {
                    for (StickerView sticker : SIX_StickerActivity.this.stickers) {
                        sticker.showSticker();
                    }
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    for (StickerView sticker : SIX_StickerActivity.this.stickers) {
                        sticker.hideSticker();
                        SIX_StickerActivity.this.resetStickerSelection();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Same check as the share screen: no active network gives false, and connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The Unity banner is destroyed only if an AdMob failure created it.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (unityBanner != null) {
            unityBanner.destroy();
        }
    }


    public class StickerClickListener implements View.OnClickListener {
        public final StickerView sticker;

        public StickerClickListener(StickerView sticker) {
            this.sticker = sticker;
        }

        public void onClick(View v) {
            // Records the tapped sticker and draws it above the others, then resetStickerSelection
            // deselects every sticker in the frame, this one included.
            SIX_StickerActivity.this.selectedSticker = this.sticker;
            this.sticker.bringToFront();
            SIX_StickerActivity.this.resetStickerSelection();
        }
    }
}
