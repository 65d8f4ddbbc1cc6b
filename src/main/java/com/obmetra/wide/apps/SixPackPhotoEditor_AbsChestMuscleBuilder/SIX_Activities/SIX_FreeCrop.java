/*
 * Runs a free-form crop screen for the image in EditorState.sourceBitmap. onCreate sets up a
 * banner, with a Unity banner made once as a fallback when it fails to load. After a 500 ms delay
 * it scales the image to fit imageLayout and adds a CropView built from it to mainLayout.
 * showContainerAt and hideContainer place or hide a floating pair of buttons whose clicks act on
 * that crop view. On Next, a non-null crop is written to EditorState.croppedBitmap and
 * CroppedImageHolder.croppedBitmap, and the screen finishes with RESULT_OK and an empty Intent, so
 * the crop travels only through those static fields.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;

import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.CropView;
import unnamed.CroppedImageHolder;
import unnamed.EditorState;

@SuppressLint("ResourceType")
public class SIX_FreeCrop extends Activity
{
    /**
     * Full-size image copied from EditorState in onCreate; scaleBitmapToFit reads it from the
     * delayed runnable, so it must be non-null by then or getWidth throws.
     */
    public Bitmap sourceBitmap;
    public RelativeLayout imageLayout;
    /**
     * Assigned twice in onCreate, finally from the application display metrics; showContainerAt
     * uses both dimensions as edge thresholds.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Stays null for about 500 ms after onCreate, until the delayed runnable creates it, which is
     * why the Next and erase handlers check it.
     */
    public CropView cropView;
    public RelativeLayout buttonContainer;
    public static SIX_FreeCrop instance;
    /**
     * 64 dp converted to pixels with the display density, e.g. 128 px at density 2.0.
     */
    public float handleSize;
    public RelativeLayout mainLayout;
    public AdView adView;
    public RelativeLayout dataLayout;
    public BannerView unityBanner;
    public LinearLayout bottomBanner;
    /**
     * Carries the Appnext banner request under "AppNextBannerAdRequestKey" and is attached to the
     * banner AdRequest as network extras for the Appnext adapter.
     */
    public Bundle adExtras;

    /**
     * Shows the button container with its top-left corner at (x, y), moving it left by 200/480 of
     * the screen width when x falls in the right 150/480, and up by 100 px when y falls in the
     * bottom quarter. On a 1080x1920 screen, x = 900 reaches 1080 - 337 = 743, so left becomes 900
     * - 450 = 450; y = 1500 reaches 1920 - 480 = 1440, so top becomes 1400.
     */
    public void showContainerAt(int x, int y) {
        buttonContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)buttonContainer.getLayoutParams();
        int left = x, top = y;
        // keep the container on screen near the right and bottom edges
        if (left >= (screenWidth - (screenWidth * 150 / 480)))
            left -= (screenWidth * 200 / 480);
        if (top >= (screenHeight - (screenHeight * 200 / 800)))
            top -= 100;
        params.leftMargin = left;
        params.topMargin = top;
        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.setLayoutParams(params);

        // The listeners are set again on every call, each call replacing the last; button1 calls
        // cropSelection and then clearSelection, button2 only clearSelection.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.cropSelection();
                cropView.clearSelection();
            }
        });

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.clearSelection();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView; Android throws if they are
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requests a window withOut the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_free_crop);
        adExtras = new Bundle();

        dataLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // Online, the banner is requested with the Appnext extras; offline, no request is made and
        // both the data layout and the banner view are hidden.
        if (isOnline()) {
            dataLayout.setVisibility(View.VISIBLE);

            final BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");
            adExtras.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);

            final AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, adExtras).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdEventListener() {

                @Override
                public void onAdFailedToLoad(AdError adError) {

                    super.onAdFailedToLoad(adError);
                    Log.e("#faill",adError.getMessage());
                    // The null check means the fallback banner is built and added at most once,
                    // however often loading fails.
                    if (unityBanner == null) {
                        bottomBanner.setVisibility(View.VISIBLE);
                        unityBanner = new BannerView(SIX_FreeCrop.this, getString(R.string.banner_id), new UnityBannerSize(320, 90));
                        bottomBanner.addView(unityBanner);
                        unityBanner.load();
                    }
                }


            });
        }
        else {
            dataLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        imageLayout = findViewById(R.id.myLayout);

        // Read once here; if EditorState.sourceBitmap is null, the delayed runnable fails when
        // scaleBitmapToFit reads its size.
        sourceBitmap = EditorState.sourceBitmap;

        final Dialog dialog = new Dialog(SIX_FreeCrop.this, android.R.style.Theme_Translucent_NoTitleBar);

        LayoutInflater mInflater =
                (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.six_dialog_crop, null);
        dialog.setContentView(mView);

        mView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Set before cropView exists, so code reaching the activity through instance may still
        // find cropView null. Cleared in onDestroy.
        instance = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        buttonContainer = findViewById(R.id.btn_container);

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        mainLayout = findViewById(R.id.rl_main);

        // These application metrics overwrite the window values read just above, so they are what
        // showContainerAt compares against.
        DisplayMetrics met = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = met.widthPixels;
        screenHeight = met.heightPixels;
        handleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getApplicationContext().getResources().getDisplayMetrics());

        // the crop view is added after a delay so that the layout has its size
        Handler hn = new Handler();
        hn.postDelayed(new Runnable() {

            @Override
            public void run() {
                // If imageLayout still has zero width or height when this runs, a scaled dimension
                // is 0 and Bitmap.createScaledBitmap throws IllegalArgumentException.
                Bitmap bmp = scaleBitmapToFit();
                cropView = new CropView(getApplicationContext(), bmp);
                // Added as the last child, so the crop view draws above the views already in
                // mainLayout.
                mainLayout.addView(cropView);
            }
        }, 500);

        findViewById(R.id.btn_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.btn_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.btn_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is external storage + /Android/data/<package>/Crops; mkdirs also
                // creates any missing parent folders.
                final File appDir = new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + getPackageName() + "/Crops");
                if (!appDir.exists()) {

                    appDir.mkdirs();
                }

                // Only a non-null crop is published and ends the screen. Otherwise, and before the
                // crop view exists, the screen stays open.
                if (cropView != null && cropView.getCroppedBitmap() != null) {
                    // The same bitmap goes into both static holders in one chained assignment.
                    EditorState.croppedBitmap = CroppedImageHolder.croppedBitmap = cropView.getCroppedBitmap();
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_erase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cropView != null) {
                    cropView.clearSelection();
                }
            }
        });
    }

    /**
     * Fits the source image inside imageLayout while keeping its aspect ratio, using integer
     * division. A landscape or square image starts at full layout width and shrinks if too tall:
     * 2000x1000 into 1000x400 gives height 500, over 400, so the result is 800x400. A portrait
     * image starts at full height and shrinks if too wide: 3000x4000 into 1000x800 gives 600x800.
     */
    public Bitmap scaleBitmapToFit() {
        int w = imageLayout.getWidth();
        int h = imageLayout.getHeight();
        int imw = sourceBitmap.getWidth();
        int imh = sourceBitmap.getHeight();

        if (imw >= imh) {
            int neww = w;
            int newh = imh * w / imw;

            if (newh > h) {
                neww = neww * h / newh;
                newh = h;

            }

            return Bitmap.createScaledBitmap(sourceBitmap, neww, newh, true);
        }
        else {
            int neww = imw * h / imh;
            int newh = h;

            if (neww > w) {
                newh = newh * w / neww;
                neww = w;

            }

            return Bitmap.createScaledBitmap(sourceBitmap, neww, newh, true);
        }


    }

    /**
     * True when an active network exists and is connected or connecting; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance that already set it keeps its
        // reference.
        if (instance == this) {
            instance = null;
        }
        // Releases the banner views; the Unity banner exists only if the fallback ran.
        if (adView != null) {
            adView.destroy();
        }
        if (unityBanner != null) {
            unityBanner.destroy();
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

    /**
     * GONE rather than INVISIBLE, so the container also stops taking layout space.
     */
    public void hideContainer() {
        buttonContainer.setVisibility(View.GONE);
    }


}
