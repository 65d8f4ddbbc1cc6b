/*
 * An Android screen for painting color onto a photo. On start it shows fullscreen, loads a banner
 * ad (with a Unity banner as fallback), preloads two interstitials, and wires the tool buttons.
 * After a short delay it scales the source image to the frame and builds a grayscale copy in the
 * background, then stacks a paint view showing that copy over a view showing the color original.
 * Each tool and color pick snapshots the frame and puts the snapshot into a fresh paint view.
 * Pressing OK shows an interstitial if one is ready, then stores a capture of the frame in
 * EditorState.savedBitmap and finishes with RESULT_OK.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.ads.AppnextAdMobCustomEventInterstitial;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Utils.SIX_ZoomingLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDismissListener;
import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.EditorState;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdLoadCallback;
import unnamed.PaintView;

/**
 * Turns off lint's WrongConstant check for the whole class.
 */
@SuppressLint({"WrongConstant"})
public class SIX_SplashActivity extends Activity
{

    // Each ColorLoadTask constructor creates and shows colorLoadingDialog, and its onPostExecute
    // dismisses it. loadingDialog is built by onCreateDialog for id 0.
    public ProgressDialog colorLoadingDialog, loadingDialog;
    public SharedPreferences prefs;
    // Tools, color picks and reset each put a new instance in this field, so code must read the
    // field at the time of use rather than keep an earlier reference.
    public PaintView paintView;
    public TypedArray colorArray;
    public ImageView colorEffectButton;

    // Set from EditorState.sourceBitmap in onCreate. The grayscale pass, the scaling step and the
    // tint all read it, and the glow view shows it or a tinted copy of it.
    public Bitmap originalBitmap;
    // The most recent snapshot of the whole frame (glow view plus paint view), taken just before a
    // tool swaps in a new paint view.
    public Bitmap currentBitmap;
    // Static, so all instances share it. toGrayscale writes it, and the initial paint view, the
    // gray button and reset display it.
    public static Bitmap sharedBitmap;
    public FrameLayout frameLayout;
    public boolean zoomEnabled = false;

    public ImageView glowImageView, zoomButton, sizeButton, originalButton, backButton, doneButton,
            grayButton, undoButton, redoButton, resetButton, okButton;
    public LinearLayout sliderLayout;
    public LinearLayout colorLayout, mainSliderLayout, imagesLayout;
    // Holds one container per color swatch. ColorLoadTask clears it before each rebuild and fills
    // it on the UI thread.
    public ArrayList<LinearLayout> colorLayouts = new ArrayList<>();
    public List<Path> paths = new ArrayList<Path>();
    // colorIndex is a counter that every swatch runnable reads and then increments. displayWidth
    // picks the swatch size in ColorLoadTask.
    public int colorIndex = 0, displayWidth;
    public int selectedColor, defaultColor, screenWidth, screenHeight;
    public RelativeLayout bannerLayout;
    public LinearLayout bottomBannerLayout;
    public com.google.android.gms.ads.AdView adView;
    // Carries the Appnext banner request. It is created before the network check, so it exists
    // even offline when it is passed to the interstitial loads.
    public Bundle adExtras;
    public BannerView unityBanner;
    // Sized to the color array. Entry i is filled when swatch i is built and filled again when
    // that swatch is tapped.
    public int[] colorValues;

    public SeekBar sizeSeekBar;
    public SIX_ZoomingLayout zoomLayout;
    public FrameLayout imageFrame;
    public DisplayMetrics metrics;

    // Stays null until a load succeeds and is set back to null when a load fails. showAdThenFinish
    // picks its path from this value.
    public InterstitialAd interstitialAd;

    // Leaves without a result: unlike the OK path, it neither saves a capture nor sets RESULT_OK.
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_splash);
        adExtras = new Bundle();
        this.bannerLayout = findViewById(R.id.linerdata);
        this.bottomBannerLayout = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // The AdMob banner is requested only when online. The Appnext banner request travels to
        // its mediation adapter as extras keyed by that adapter class.
        if (isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.VISIBLE);
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");
            adExtras.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);
            AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, adExtras).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("#faill", adError.getMessage());
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    // The null check keeps the fallback Unity banner to a single instance, even if
                    // the failure callback fires more than once.
                    if (unityBanner != null) {
                        return;
                    }
                    // Requests a 320x50 Unity banner and places it in the bottom container, which
                    // the previous step made visible.
                    unityBanner = new BannerView(SIX_SplashActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBanner);
                    unityBanner.load();
                }
            });
        } else {
            // When offline, both banner views are hidden and no fallback banner is created.
            this.bannerLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // Both interstitials are requested whatever the connectivity, so they are preloaded by the
        // time OK is pressed. The Unity placement is the fallback showAdThenFinish uses.
        loadInterstitialAd(adExtras);
        UnityAds.load(getString(R.string.interstitial));
        this.colorLayout = findViewById(R.id.colorlinear);
        this.mainSliderLayout = findViewById(R.id.mainslider);
        // This first paint view is not attached to the frame yet. GrayscaleTask.onPostExecute adds
        // it after the grayscale copy exists.
        this.paintView = new PaintView(this);
        this.paintView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.frameLayout = findViewById(R.id.frame);
        // Precondition: EditorState.sourceBitmap must be set before this screen starts, because
        // getScaledBitmap and the grayscale pass read this field.
        this.originalBitmap = EditorState.sourceBitmap;
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        this.screenHeight = this.metrics.heightPixels;
        this.screenWidth = this.metrics.widthPixels;
        // The brush size resets to 20 on each visit. The size slider maps progress p to size 10 +
        // p, so 20 appears as progress 10.
        EditorState.brushSize = 20;
        this.prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        this.glowImageView = findViewById(R.id.imglow);
        this.imageFrame = findViewById(R.id.frame);
        this.resetButton = findViewById(R.id.reset_button);
        this.undoButton = findViewById(R.id.undo);
        this.redoButton = findViewById(R.id.redo);
        this.grayButton = findViewById(R.id.gray);
        this.originalButton = findViewById(R.id.original);
        this.colorEffectButton = findViewById(R.id.colorEffect);
        this.sizeButton = findViewById(R.id.size);
        this.doneButton = findViewById(R.id.don);
        this.backButton = findViewById(R.id.btn_back_back);
        this.okButton = findViewById(R.id.okbtn);
        this.sizeSeekBar = findViewById(R.id.slider_view_seek_bar);
        this.zoomLayout = findViewById(R.id.zoomble);
        this.zoomButton = findViewById(R.id.zoom);
        // The last saved color from preferences, or red when none is stored.
        selectedColor = this.prefs.getInt("color", Color.RED);
        defaultColor = Color.RED;
        this.imagesLayout = findViewById(R.id.myImages);
        // The swatches are built from this typed array. colorValues gets one slot per entry.
        this.colorArray = getResources().obtainTypedArray(R.array.colors);
        this.colorValues = new int[this.colorArray.length()];
        this.zoomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                // The paint view and zoom layout flags are always set together. The layout's flag
                // decides, because the tools replace the paint view with one whose flag is off.
                if (SIX_SplashActivity.this.zoomLayout.zoomEnabled) {
                    SIX_SplashActivity.this.paintView.zoomEnabled = false;
                    SIX_SplashActivity.this.zoomLayout.zoomEnabled = false;
                } else {
                    SIX_SplashActivity.this.paintView.zoomEnabled = true;
                    SIX_SplashActivity.this.zoomLayout.zoomEnabled = true;
                }
            }

        });
        // Size tool: it flattens the current drawing into a new paint view, then opens the slider
        // that sets the brush size.
        this.sizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                // Switching the cache off and back on throws away any earlier cache, so
                // buildDrawingCache renders what the frame shows now.
                SIX_SplashActivity.this.frameLayout.setDrawingCacheEnabled(false);
                SIX_SplashActivity.this.frameLayout.setDrawingCacheEnabled(true);
                SIX_SplashActivity.this.frameLayout.buildDrawingCache();
                SIX_SplashActivity.this.currentBitmap = Bitmap.createBitmap(SIX_SplashActivity.this.frameLayout.getDrawingCache());
                // The removed view's undo and redo can no longer be reached, because the undo and
                // redo buttons call whatever view this field holds.
                SIX_SplashActivity.this.frameLayout.removeView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.paintView = new PaintView(SIX_SplashActivity.this);
                SIX_SplashActivity.this.frameLayout.addView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.paintView.setImageBitmap(SIX_SplashActivity.this.currentBitmap);
                // The slider container is looked up here, which is before onStopTrackingTouch can
                // use it.
                SIX_SplashActivity.this.sliderLayout = SIX_SplashActivity.this.findViewById(R.id.sliderlinear);
                SIX_SplashActivity.this.sliderLayout.setVisibility(View.VISIBLE);
                // Converts size to progress: a brush of 20 shows as progress 10, and the listener
                // below maps progress 15 back to brush 25.
                SIX_SplashActivity.getSizeSeekBar(SIX_SplashActivity.this).setProgress(EditorState.brushSize - 10);
                // Each tap installs a new listener in place of the previous one.
                SIX_SplashActivity.getSizeSeekBar(SIX_SplashActivity.this).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar paramAnonymousSeekBar, int paramAnonymousInt, boolean paramAnonymousBoolean) {
                        SIX_SplashActivity.this.paintView.setBrushSize(10 + SIX_SplashActivity.getSizeSeekBar(SIX_SplashActivity.this).getProgress());
                        EditorState.brushSize = (10 + SIX_SplashActivity.getSizeSeekBar(SIX_SplashActivity.this).getProgress());
                    }

                    public void onStartTrackingTouch(SeekBar paramAnonymousSeekBar) {
                    }

                    // The slider hides as soon as the finger lifts.
                    public void onStopTrackingTouch(SeekBar paramAnonymousSeekBar) {
                        SIX_SplashActivity.this.sliderLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Flattens like the size tool, then puts the unmodified color image under the new paint
        // view and keeps the current brush size.
        this.originalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.frameLayout.setDrawingCacheEnabled(false);
                SIX_SplashActivity.this.frameLayout.setDrawingCacheEnabled(true);
                SIX_SplashActivity.this.frameLayout.buildDrawingCache();
                SIX_SplashActivity.this.currentBitmap = Bitmap.createBitmap(SIX_SplashActivity.this.frameLayout.getDrawingCache());
                SIX_SplashActivity.this.frameLayout.removeView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.paintView = new PaintView(SIX_SplashActivity.this);
                SIX_SplashActivity.this.frameLayout.addView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.glowImageView.setImageBitmap(SIX_SplashActivity.this.originalBitmap);
                SIX_SplashActivity.this.paintView.setImageBitmap(SIX_SplashActivity.this.currentBitmap);
                SIX_SplashActivity.this.paintView.setBrushSize(EditorState.brushSize);
            }
        });
        // Swaps the main slider for the color bar and rebuilds the swatches.
        this.colorEffectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.mainSliderLayout.setVisibility(View.GONE);
                SIX_SplashActivity.this.colorLayout.setVisibility(View.VISIBLE);
                // Since Honeycomb, plain execute runs tasks one at a time. The thread pool keeps
                // this task from waiting behind another AsyncTask such as GrayscaleTask.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    new SIX_SplashActivity.ColorLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                    return;
                }
                new SIX_SplashActivity.ColorLoadTask().execute(new Void[0]);
            }
        });
        this.grayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.frameLayout.setDrawingCacheEnabled(false);
                SIX_SplashActivity.this.frameLayout.setDrawingCacheEnabled(true);
                SIX_SplashActivity.this.frameLayout.buildDrawingCache();
                SIX_SplashActivity.this.currentBitmap = Bitmap.createBitmap(SIX_SplashActivity.this.frameLayout.getDrawingCache());
                SIX_SplashActivity.this.frameLayout.removeView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.paintView = new PaintView(SIX_SplashActivity.this);
                SIX_SplashActivity.this.frameLayout.addView(SIX_SplashActivity.this.paintView);
                // Same flattening as the original button, but the grayscale copy goes in the
                // background instead of the color image.
                SIX_SplashActivity.this.glowImageView.setImageBitmap(SIX_SplashActivity.sharedBitmap);
                SIX_SplashActivity.this.paintView.setImageBitmap(SIX_SplashActivity.this.currentBitmap);
                SIX_SplashActivity.this.paintView.setBrushSize(EditorState.brushSize);
            }
        });
        // Undo and redo act only on the paint view currently in the field.
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.paintView.redo();
            }
        });
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.paintView.undo();
            }
        });
        // Reset takes no snapshot. It drops all painting and restores the starting stack: the
        // grayscale copy over the color original, with FIT_XY like the first paint view.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.frameLayout.removeView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.paintView = new PaintView(SIX_SplashActivity.this);
                SIX_SplashActivity.this.frameLayout.addView(SIX_SplashActivity.this.paintView);
                SIX_SplashActivity.this.paintView.setScaleType(ImageView.ScaleType.FIT_XY);
                SIX_SplashActivity.this.paintView.setImageBitmap(SIX_SplashActivity.sharedBitmap);
                SIX_SplashActivity.this.glowImageView.setImageBitmap(SIX_SplashActivity.this.originalBitmap);
                SIX_SplashActivity.this.paintView.setBrushSize(EditorState.brushSize);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.onBackPressed();
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.showAdThenFinish();
            }
        });

        // Leaves the color bar and shows the main slider again.
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                SIX_SplashActivity.this.mainSliderLayout.setVisibility(View.VISIBLE);
                SIX_SplashActivity.this.colorLayout.setVisibility(View.GONE);
            }
        });
        // The frame reports a width and height of 0 until its first layout pass. Waiting 500 ms
        // lets layout finish before getScaledBitmap reads those sizes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Bitmap localBitmap = SIX_SplashActivity.this.getScaledBitmap();
                // The frame and the glow view both take the scaled bitmap's size, so the paint
                // view and the image under it line up.
                SIX_SplashActivity.this.frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(localBitmap.getWidth(), localBitmap.getHeight()));
                SIX_SplashActivity.this.glowImageView.setLayoutParams(new FrameLayout.LayoutParams(localBitmap.getWidth(), localBitmap.getHeight()));
                new SIX_SplashActivity.GrayscaleTask().execute(new Bitmap[]{localBitmap});
            }
        }, 500L);
    }

    // Only id 0 is handled; any other id yields no dialog. It runs when GrayscaleTask calls
    // showDialog(0), and it shows the dialog itself.
    public Dialog onCreateDialog(int paramInt) {
        if (paramInt != 0) {
            return null;
        }
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Loading");
        this.loadingDialog.setProgress(2);
        this.loadingDialog.setMax(100);
        this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot dismiss this dialog with back or an outside touch. Only
        // GrayscaleTask.onPostExecute closes it.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
        return this.loadingDialog;
    }

    // This accessor and the two below give the inner classes and listeners access to the fields
    // and the interstitial reload.
    public static ProgressDialog getLoadingDialog(SIX_SplashActivity paramSIX_SplashActivity) {
        return paramSIX_SplashActivity.loadingDialog;
    }

    public static SeekBar getSizeSeekBar(SIX_SplashActivity paramSIX_SplashActivity) {
        return paramSIX_SplashActivity.sizeSeekBar;
    }

    public static void reloadInterstitialAd(SIX_SplashActivity paramSIX_SplashActivity, Bundle bundle) {
        paramSIX_SplashActivity.loadInterstitialAd(bundle);
    }

    // Builds a bitmap of the same size and config, stores it in the static sharedBitmap and
    // returns it. It visits every pixel with getPixel and setPixel, so the work grows with width
    // times height; GrayscaleTask runs it off the UI thread.
    public static Bitmap toGrayscale(Bitmap bitmap)
    {
        sharedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        int intValue;
        int redValue;
        int greenValue;
        int blueValue;
        double redGrayscaleScale, greenGrayscaleScale, blueGrayscaleScale;
        int grayscale;
        for (int x = 0; x < bitmap.getWidth(); x++)
        {
            for (int y = 0; y < bitmap.getHeight(); y++)
            {
                intValue = bitmap.getPixel(x, y);
                int changealpha = Color.alpha(intValue);
                redValue = Color.red(intValue);
                greenValue = Color.green(intValue);
                blueValue = Color.blue(intValue);
                // luminance weights
                redGrayscaleScale = redValue * 0.299D;
                greenGrayscaleScale = greenValue * 0.587D;
                blueGrayscaleScale = blueValue * 0.114D;
                // Alpha is kept unchanged. Example: (200, 100, 50) gives 59.8 + 58.7 + 5.7 =
                // 124.2, which the cast truncates to 124. The weights sum to 1, so the result
                // stays within 0 to 255.
                grayscale = (int)( redGrayscaleScale + greenGrayscaleScale + blueGrayscaleScale);
                int color = Color.argb( changealpha, grayscale, grayscale, grayscale);
                sharedBitmap.setPixel(x, y, color);
            }
        }
        return sharedBitmap;
    }

    // Rebuilds the row of color swatches. The constructor runs on the calling (UI) thread and
    // shows the loading dialog before onPreExecute runs.
    public class ColorLoadTask extends AsyncTask<Void, Void, Bitmap>
    {
        public ColorLoadTask()
        {
            colorLoadingDialog = new ProgressDialog(SIX_SplashActivity.this);
            colorLoadingDialog.setMessage("Loading...");
            colorLoadingDialog.setCancelable(false);
            colorLoadingDialog.show();
        }

        public Bitmap doInBackground(Void[] paramArrayOfVoid)
        {
            // The counter resets once, then each posted runnable reads it and then increments it.
            // Runnables posted to the UI thread run in the order they were posted, so swatch k
            // gets index k.
            colorIndex = 0;
            // The background thread only posts one runnable per color; all view creation happens
            // on the UI thread.
            for(int i1 = 0; i1 < colorArray.length(); i1++){
                SIX_SplashActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        LinearLayout localLinearLayout = new LinearLayout(SIX_SplashActivity.this);
                        int itemSize;
                        // Swatch images are 200 px when displayWidth is above 720, otherwise 100
                        // px.
                        if (SIX_SplashActivity.this.displayWidth > 720) {
                            itemSize = 200;
                        } else {
                            itemSize = 100;
                        }
                        // The container is 3 px larger than the image and has 1 px padding on each
                        // side. For example, a 100 px image sits in a 103 px box.
                        int containerSize = 3 + itemSize;
                        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(containerSize, containerSize);
                        localLayoutParams.setMargins(2, 2, 2, 2);
                        localLinearLayout.setLayoutParams(localLayoutParams);
                        localLinearLayout.setGravity(Gravity.CENTER);
                        localLinearLayout.setPadding(1, 1, 1, 1);
                        ImageView localImageView = new ImageView(SIX_SplashActivity.this);
                        localImageView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
                        localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A missing or unreadable color entry falls back to 0, which is fully
                        // transparent.
                        SIX_SplashActivity.this.colorValues[SIX_SplashActivity.this.colorIndex] = SIX_SplashActivity.this.colorArray.getColor(SIX_SplashActivity.this.colorIndex, 0);
                        // A 100x100 bitmap filled with the color; FIT_XY stretches it to itemSize.
                        Bitmap localBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                        localBitmap.eraseColor(SIX_SplashActivity.this.colorValues[SIX_SplashActivity.this.colorIndex]);
                        localImageView.setImageBitmap(localBitmap);
                        // The tag carries the swatch's index, which colorClickListener reads back.
                        localImageView.setTag(Integer.valueOf(SIX_SplashActivity.this.colorIndex));

                        SIX_SplashActivity.this.colorIndex = (1 + SIX_SplashActivity.this.colorIndex);
                        localLinearLayout.addView(localImageView);
                        localImageView.setOnClickListener(SIX_SplashActivity.this.colorClickListener);
                        SIX_SplashActivity.this.imagesLayout.addView(localLinearLayout);
                        SIX_SplashActivity.this.colorLayouts.add(localLinearLayout);
                    }

                });
            }
            return null;
        }

        /**
         * Runs on the UI thread once doInBackground has returned and closes the dialog the
         * constructor opened.
         */
        public void onPostExecute(Bitmap result)
        {
            colorLoadingDialog.dismiss();
        }

        /**
         * Clears the previous swatches and their list, so repeated taps do not add duplicates.
         */
        public void onPreExecute()
        {
            imagesLayout.removeAllViewsInLayout();
            imagesLayout.refreshDrawableState();
            colorLayouts.clear();
        }
    }

    // Fits the bitmap to the frame. Frame 1080x1500 with a 2000x1000 bitmap: 1000*1080/2000 = 540,
    // which is within 1500, so the result is 1080x540. Frame 1080x500: 540 > 500, so the width
    // becomes 1080*500/540 = 1000 and the result is 1000x500. Integer division truncates. A frame
    // not yet laid out has size 0, and createScaledBitmap rejects a size of 0.
    public Bitmap getScaledBitmap()
    {
        int width = this.frameLayout.getWidth();
        int height = this.frameLayout.getHeight();
        int bitmapWidth = this.originalBitmap.getWidth();
        int bitmapHeight = this.originalBitmap.getHeight();
        // fit the bitmap inside the frame, keeping its aspect ratio
        if (bitmapWidth >= bitmapHeight)
        {
            int scaled = bitmapHeight * width / bitmapWidth;
            if (scaled > height) {
                width = width * height / scaled;
            } else {
                height = scaled;
            }
        }
        else
        {
            int scaled = bitmapWidth * height / bitmapHeight;
            if (scaled > width) {
                height = height * width / scaled;
            } else {
                width = scaled;
            }
        }
        return Bitmap.createScaledBitmap(this.originalBitmap, width, height, true);
    }
    // Uses the same snapshot steps as the tools, then frees the cache. It produces the result
    // image that is stored when leaving through OK.
    public Bitmap captureDrawing()
    {
        this.frameLayout.setDrawingCacheEnabled(false);
        this.frameLayout.setDrawingCacheEnabled(true);
        this.frameLayout.buildDrawingCache();
        Bitmap localBitmap = Bitmap.createBitmap(this.frameLayout.getDrawingCache());
        this.frameLayout.destroyDrawingCache();
        return localBitmap;
    }


    // onPreExecute shows the modal dialog, doInBackground fills sharedBitmap from the original,
    // and onPostExecute, back on the UI thread, builds the starting layer stack.
    public class GrayscaleTask extends AsyncTask<Bitmap, Bitmap, Bitmap>
    {
        public int count = 0;

        public GrayscaleTask()
        {
        }

        public Bitmap doInBackground(Bitmap[] paramArrayOfBitmap)
        {
            toGrayscale(SIX_SplashActivity.this.originalBitmap);
            return null;
        }

        public void onPostExecute(Bitmap paramBitmap)
        {
            // Closes the loading dialog both through the activity's managed-dialog call and
            // through the stored reference.
            SIX_SplashActivity.this.dismissDialog(0);
            SIX_SplashActivity.getLoadingDialog(SIX_SplashActivity.this).dismiss();
            SIX_SplashActivity.this.glowImageView.setImageBitmap(SIX_SplashActivity.this.originalBitmap);
            // A FrameLayout draws later children on top, so the paint view added here sits above
            // the glow view.
            SIX_SplashActivity.this.frameLayout.addView(SIX_SplashActivity.this.paintView);
            // sharedBitmap is ready here because AsyncTask calls onPostExecute only after
            // doInBackground has returned.
            SIX_SplashActivity.this.paintView.setImageBitmap(sharedBitmap);
        }

        @SuppressLint("ShowToast")
        public void onPreExecute()
        {
            super.onPreExecute();
            SIX_SplashActivity.this.showDialog(0);
        }

    }

    // Reads the swatch index from the tag, refreshes that slot from the color array, and applies
    // the color.
    public View.OnClickListener colorClickListener = new View.OnClickListener()
    {
        public void onClick(View paramVIew)
        {
            int i = ((Integer) paramVIew.getTag()).intValue();
            SIX_SplashActivity.this.colorValues[i] = SIX_SplashActivity.this.colorArray.getColor(i, 0);
            SIX_SplashActivity.this.applyColor(SIX_SplashActivity.this.colorValues[i]);
        }
    };

    // Flattens the current drawing into a new paint view like the other tools, then shows under it
    // the original tinted by EditorState.tint with the chosen color.
    public void applyColor(int paramInt)
    {
        frameLayout.setDrawingCacheEnabled(false);
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        currentBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
        frameLayout.removeView(paintView);
        paintView = new PaintView(SIX_SplashActivity.this);
        frameLayout.addView(paintView);
        glowImageView.setImageBitmap(originalBitmap);
        paintView.setImageBitmap(currentBitmap);
        paintView.setBrushSize(EditorState.brushSize);
        glowImageView.setImageBitmap(EditorState.tint(originalBitmap, paramInt));
    }

    // Returns false when there is no active network, and true when one is connected or connecting.
    public boolean isNetworkAvailable()
    {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (localNetworkInfo != null) && (localNetworkInfo.isConnectedOrConnecting());
    }

    // Clears the Unity listener and releases both banners along with the screen.
    public void onDestroy()
    {
        super.onDestroy();
        // The Unity listener set when leaving goes with this screen.
        UnityAds.setListener(null);
        if (this.adView != null)
            this.adView.destroy();
        if (unityBanner != null)
            unityBanner.destroy();
    }

    // Pauses the AdView with the activity; onResume resumes it, keeping the two in step.
    public void onPause()
    {
        super.onPause();
        if (this.adView != null)
            this.adView.pause();
    }

    public void onResume()
    {
        super.onResume();
        if (this.adView != null)
            this.adView.resume();
    }

    // Builds an Appnext interstitial configuration in a new extras bundle keyed by its
    // custom-event class. The result arrives later in the callback, which sets or clears
    // interstitialAd.
    public final void loadInterstitialAd(Bundle bundle)
    {
        InterstitialConfig config1 = new InterstitialConfig();
        config1.setButtonColor("#6AB344");
        config1.setPostback("Your_Postback_Params");
        config1.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure,Music,Productivity");
        config1.setSkipText("Skip");
        config1.setMute(false);
        config1.setAutoPlay(true);
        config1.setCreativeType("managed");
        config1.setOrientation("not_set");
        Bundle extras = new Bundle();
        extras.putSerializable("AppnextConfiguration", config1);
        AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobCustomEventInterstitial.class, extras).build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(AdError loadAdError)
                    {
                        Log.i("TAG", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    // Has three exits. With a loaded interstitial, it finishes when the ad is dismissed.
    // Otherwise, if the Unity placement is ready, it finishes when that ad ends. If neither is
    // available, it finishes at once. Every exit stores a capture of the frame in
    // EditorState.savedBitmap and sets RESULT_OK.
    public void showAdThenFinish()
    {
        if (interstitialAd != null) {
            interstitialAd.show(SIX_SplashActivity.this);
            interstitialAd.setFullScreenContentCallback(new AdDismissListener() {
                @Override
                public void onAdDismissed() {
                    super.onAdDismissed();
                    Log.e("#onAdDismisse", interstitialAd.toString());
                    // Requests the next interstitial before this screen closes.
                    reloadInterstitialAd(SIX_SplashActivity.this, adExtras);
                    // The capture is taken after the ad closes, while the frame still holds the
                    // drawing.
                    Bitmap savedBitmap = captureDrawing();
                    EditorState.savedBitmap = savedBitmap;
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }
            });
        } else {
            Log.e("#infail", "adError.getMessage()");
            // When the Unity placement is ready, finishing waits for the listener registered
            // below. Otherwise the result is saved and the activity finishes right away.
            if (UnityAds.isReady(getString(R.string.interstitial)))
            {
                UnityAds.show(SIX_SplashActivity.this, getString(R.string.interstitial));
            }else {
                Bitmap savedBitmap = captureDrawing();
                EditorState.savedBitmap = savedBitmap;
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
            UnityAds.setListener(new IUnityAdsExtendedListener() {

                @Override
                public void onUnityAdsReady(String s) {

                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    // Every finish state is handled the same way: the capture is saved and the
                    // activity finishes.
                    Log.e("#rrr", finishState.name());
                    Bitmap savedBitmap = captureDrawing();
                    EditorState.savedBitmap = savedBitmap;
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }

                @Override
                public void onUnityAdsClick(String s) {

                }

                @Override
                public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
                }
            });


        }
    }
}
