/*
 * Shows a finished image read from the file path in the "ImagePath" intent extra, and lets the
 * user share that file as a content URI or delete it after a confirmation dialog. onCreate sets up
 * a full-screen window and loads a banner into the AdView only when a network is reported. On a
 * load failure it adds a single Unity banner to the bottom strip, and the lifecycle methods pass
 * pause, resume and destroy on to whichever ad views exist. Back and a successful delete both
 * bring the main screen forward through intent flags, unless the "just_check" extra is true, in
 * which case back only finishes.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;

import unnamed.AdEventListener;
import unnamed.AdError;
import unnamed.AdRequest;

@SuppressLint("WrongConstant")
public class SIX_CrownFinalScreen extends Activity {
    /**
     * Wraps the AdMob banner; it is collapsed together with mAdView when no network is found at
     * creation.
     */
    public RelativeLayout adLayout;
    /**
     * Stays hidden until an AdMob failure makes it visible to host the fallback banner.
     */
    public LinearLayout bottomBanner;
    /**
     * Null until the first AdMob failure, and created at most once; the lifecycle methods check
     * for null for that reason.
     */
    public BannerView bottomAdView;

    /**
     * Holds the Appnext request as network extras for the AdMob request built in onCreate.
     */
    public Bundle bundle;
    public AdView mAdView;

    public ImageView backButton, shareButton, backButtonTop, deleteButton;
    /**
     * Path from the "ImagePath" extra; it is the source for both the preview and the share URI.
     */
    public String imagePath;

    public TextView finishedTitle;
    public ImageView finishedImageView;

    /**
     * BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves the
     * preview empty instead of failing.
     */
    public Bitmap imageBitmap;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (bottomAdView != null) {
            bottomAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob view is paused and resumed; the Unity banner is left alone by these
        // callbacks.
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so all window setup comes ahead
        // of inflating the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_crown_final_screen);

        bundle = new Bundle();
        adLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        mAdView = findViewById(R.id.adView);
        // The network check runs once, at creation; when offline no request is made and both ad
        // views are set to GONE so they take no space.
        if (isNetworkAvailable()) {
            adLayout.setVisibility(View.VISIBLE);
            BannerAdRequest adRequest = new BannerAdRequest();
            // The Appnext request rides inside the bundle registered for
            // AppnextAdMobBannerAdapter, attached to the AdMob request as network extras.
            adRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            adRequest.setPostback("Postback string");
            bundle.putSerializable("AppNextBannerAdRequestKey", adRequest);
            AdRequest loadRequest = new AdRequest.AdRequestBuilder()
                    .addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, bundle).build();
            mAdView.loadAd(loadRequest);
            mAdView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("#faill", adError.getMessage());
                    // Fall back to a Unity banner when the AdMob banner fails
                    bottomBanner.setVisibility(View.VISIBLE);
                    // Repeated failures reuse the banner that already exists instead of adding a
                    // second view to bottomBanner.
                    if (bottomAdView != null) {
                        return;
                    }
                    // This screen asks for a 320 by 90 banner; the effects screen uses 320 by 50.
                    bottomAdView = new BannerView(SIX_CrownFinalScreen.this, getString(R.string.banner_id), new UnityBannerSize(320, 90));
                    bottomBanner.addView(bottomAdView);
                    bottomAdView.load();
                }
            });
        } else {
            adLayout.setVisibility(View.GONE);
            mAdView.setVisibility(View.GONE);
        }
        // btnBack is the same view that initViews looks up as backButton; the listener set there
        // replaces this one, and both call onBackPressed.
        backButtonTop = findViewById(R.id.btnBack);
        backButtonTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // initViews has to run before the preview is set below, because it is where
        // finishedImageView is looked up.
        initViews();
        imagePath = getIntent().getStringExtra("ImagePath");
        imageBitmap = BitmapFactory.decodeFile(imagePath);
        // The preview, sharing and deleting all use the "ImagePath" extra, which both the
        // creations and the share screen pass.
        finishedImageView.setImageBitmap(imageBitmap);
    }

    public void initViews() {
        Typeface font = Typeface.createFromAsset(getAssets(), "SIX_fonts/pop_reg.TTF");
        finishedImageView = findViewById(R.id.iv_image);
        finishedTitle = findViewById(R.id.final_title);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        shareButton = findViewById(R.id.btn_Final_Share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app name becomes the share subject; FileProvider turns the path into a
                // content URI under the given authority and throws IllegalArgumentException if the
                // file lies outside that provider's configured paths.
                String shareTitle = getResources().getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                Uri imageUri = FileProvider.getUriForFile(SIX_CrownFinalScreen.this,
                        "com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.provider",
                        new File(imagePath));

                sharingIntent.setType("image/jpg");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                startActivity(Intent.createChooser(sharingIntent, "Share Image"));

            }
        });

        deleteButton = findViewById(R.id.btn_Final_Delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single listener serves both dialog buttons; only BUTTON_POSITIVE deletes, so
                // "No" just closes the dialog.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            deleteImage();
                    }
                };
                new android.app.AlertDialog.Builder(SIX_CrownFinalScreen.this)
                        .setMessage("Delete this Photo?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener)
                        .show();
            }
        });
    }

    public void deleteImage() {
        // Reads the path from the intent again instead of imagePath; without any extras
        // getExtras() returns null and this line throws.
        String fileName = getIntent().getExtras().getString("ImagePath");
        File imageFile = new File(fileName);
        // If the file is missing or the delete fails, the screen stays open; only the failed
        // delete writes a log line.
        if (imageFile.exists()) {
            if (imageFile.delete()) {
                Log.e("-->", "file Deleted :" + fileName);
                Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_LONG).show();
                // After a successful delete the screen closes and the main screen starts in a
                // cleared task, since the shown image no longer exists. CLEAR_TASK acts only with
                // NEW_TASK.
                finish();
                Intent in = new Intent(getApplicationContext(), SIX_MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            } else {
                Log.e("-->", "file not Deleted :" + fileName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // "just_check" defaults to false, so by default back starts the main screen with CLEAR_TOP
        // and NEW_TASK; when it is true the screen just finishes and returns to whatever lies
        // below it in the task.
        boolean isBack = !getIntent().getBooleanExtra("just_check", false);
        if (isBack) {
            Intent intent = new Intent(this, SIX_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * A null active network counts as offline; otherwise the answer is isConnectedOrConnecting, so
     * a link still being set up also counts as available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
