/*
 * Shows the photo saved by the editor, lets the user share or delete it, and carries banner ads.
 * onCreate builds the ad banner, wires the buttons through initViews, and decodes the file named
 * by SIX_EditorActivity.savedImagePath into sourceBitmap. One second later a posted task calls
 * getFittedBitmap, sizes editorFrame and photoView to the result and fades the image in. Share
 * sends the same file through a FileProvider URI. Delete removes it after a confirm dialog and
 * returns to the main screen. Lifecycle callbacks forward pause, resume and destroy to the ad
 * views.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.File;

import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.BitmapSizeLimiter;

@SuppressLint("WrongConstant")
public class SIX_ShareImageActivity extends Activity {
    public TextView titleView;
    public ImageView shareButton;
    /**
     * Path of the saved image, read from SIX_EditorActivity.savedImagePath in onCreate; it is
     * shared, and it is passed to the preview screen.
     */
    public String imagePath;
    public ImageView photoView;
    public FrameLayout editorFrame;
    public ImageLoader imageLoader;
    public int screenWidth;
    public int screenHeight;
    /**
     * Full-size decode of imagePath; BitmapFactory.decodeFile gives null when the file is missing
     * or unreadable.
     */
    public Bitmap sourceBitmap;
    public DisplayMetrics displayMetrics;
    public ImageView previewView;
    public ProgressBar progressBar;
    public ImageView deleteButton;
    public ImageView backButton;
    public RelativeLayout bannerLayout;
    public Bundle adRequestBundle;
    public AdView adView;
    public LinearLayout bottomBanner;
    /**
     * Null until the AdMob banner first fails to load; onDestroy destroys it only when it exists.
     */
    public BannerView unityBanner;
    public boolean adShown = false;

    // Scales the source bitmap to fit inside the editor frame, keeping its aspect ratio.
    public Bitmap getFittedBitmap() {
        // Example: frame 1080x1200 and bitmap 4000x3000 takes the landscape branch, fittedHeight =
        // 3000*1080/4000 = 810 <= 1200, so the result is 1080x810; a portrait 3000x4000 bitmap
        // gives fittedWidth = 3000*1200/4000 = 900, so 900x1200.
        int frameWidth = editorFrame.getWidth();
        int frameHeight = editorFrame.getHeight();
        int bitmapWidth = this.sourceBitmap.getWidth();
        int bitmapHeight = this.sourceBitmap.getHeight();
        int scaledWidth = frameWidth;
        int scaledHeight = frameHeight;
        if (bitmapWidth >= bitmapHeight) {
            int fittedHeight = bitmapHeight * frameWidth / bitmapWidth;
            // Too tall at full width, so the height is pinned to the frame and the width shrinks.
            // Example: frame 1080x600 with fittedHeight 810 gives width 1080*600/810 = 800, result
            // 800x600.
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
        // A zero frame size (not yet laid out) yields a zero dimension, and createScaledBitmap
        // throws on that; the caller in onCreate catches it.
        return Bitmap.createScaledBitmap(this.sourceBitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Deletes the file at SIX_EditorActivity.savedImagePath, not at imagePath, though onCreate
     * sets both to the same value.
     */
    public void deleteImageFile() {
        String filePath = SIX_EditorActivity.savedImagePath;
        File imageFile = new File(filePath);
        // A missing file skips the toast and the new main screen; only the finish at the end runs.
        if (imageFile.exists()) {
            if (imageFile.delete()) {
                Log.e("-->", "file Deleted :" + filePath);
                Toast.makeText(getApplicationContext(), "Delete Successfully..", Toast.LENGTH_LONG).show();
                finish();
                Intent mainIntent = new Intent(this, SIX_MainActivity.class);
                // An existing main screen in the task is brought back, and activities above it are
                // cleared.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            } else {
                Log.e("-->", "file not Deleted :" + filePath);
            }
        }
        // Runs on every path, so the screen closes whether or not a file was found or removed.
        finish();
    }

    /**
     * Must run after setContentView, since every view is looked up by id; it also shows the
     * progress bar until the fitted image is ready.
     */
    public void initViews() {
        this.progressBar = findViewById(R.id.pbHeaderProgress);
        this.progressBar.setVisibility(View.VISIBLE);
        this.photoView = findViewById(R.id.iv_image);
        this.previewView = findViewById(R.id.iv_view);
        this.shareButton = findViewById(R.id.btn_Final_Share);
        this.editorFrame = findViewById(R.id.flIImgEditor);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Uri fileUri;
                String appName = SIX_ShareImageActivity.this.getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.SUBJECT", appName);
                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                fileUri = FileProvider.getUriForFile(SIX_ShareImageActivity.this, "com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.provider", new File(SIX_ShareImageActivity.this.imagePath));
                // The MIME type is fixed to image/jpg whatever the file holds; the chooser lets
                // the user pick the receiving app.
                shareIntent.setType("image/jpg");
                shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                SIX_ShareImageActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        this.deleteButton = findViewById(R.id.btn_Final_Delete);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // "No" goes to default and only dismisses the dialog.
                            case DialogInterface.BUTTON_POSITIVE:
                                SIX_ShareImageActivity.this.deleteImageFile();
                                return;
                            default:
                                return;
                        }
                    }
                };
                // One listener serves both buttons; it tells them apart by the which code it
                // receives.
                new AlertDialog.Builder(SIX_ShareImageActivity.this).setMessage("Delete this Photo?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
            }
        });
        this.previewView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the same file path, plus the just_check flag set to true, to
                // SIX_CrownFinalScreen.
                Intent previewIntent = new Intent(SIX_ShareImageActivity.this, SIX_CrownFinalScreen.class);
                previewIntent.putExtra("ImagePath", SIX_ShareImageActivity.this.imagePath);
                previewIntent.putExtra("just_check", true);
                SIX_ShareImageActivity.this.startActivity(previewIntent);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or the platform throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.displayMetrics = new DisplayMetrics();
        // Fills screenWidth and screenHeight with the display size in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;
        setContentView(R.layout.six_share_img);
        adRequestBundle = new Bundle();
        bannerLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // With a network, the AdMob banner is requested first; without one, both ad areas are
        // hidden and no request is made.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
            BannerAdRequest request = new BannerAdRequest();
            request.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            request.setPostback("Postback string");
            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", request);
            // The Appnext BannerAdRequest travels inside a Bundle under the key
            // AppNextBannerAdRequestKey, attached as network extras for AppnextAdMobBannerAdapter.
            AdRequest adRequestObj = new AdRequest.AdRequestBuilder()
                    .addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, adRequestBundle)
                    .build();
            adView.loadAd(adRequestObj);
            this.adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    // On failure the bottom area becomes visible and a 320x90 Unity banner, with
                    // the id from R.string.banner_id, is loaded into it.
                    bottomBanner.setVisibility(View.VISIBLE);
                    // The BannerView is added to bottomBanner once, at the first failure.
                    if (unityBanner != null) {
                        return;
                    }
                    unityBanner = new BannerView(SIX_ShareImageActivity.this, SIX_ShareImageActivity.this.getString(R.string.banner_id), new UnityBannerSize(320, 90));
                    bottomBanner.addView(unityBanner);
                    unityBanner.load();
                }
            });
        } else {
            this.bannerLayout.setVisibility(View.GONE);
            this.adView.setVisibility(View.GONE);
        }
        Typeface.createFromAsset(getAssets(), "SIX_fonts/pop_reg.TTF");
        this.titleView = findViewById(R.id.share_title);
        this.backButton = findViewById(R.id.btnBack);
        // Opens the main screen and finishes, the same as the system back key in onBackPressed.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SIX_ShareImageActivity.this.startActivity(new Intent(SIX_ShareImageActivity.this.getApplicationContext(), SIX_MainActivity.class));
                SIX_ShareImageActivity.this.finish();
            }
        });
        initViews();
        // initViews has already run, so the posted task below can use photoView, editorFrame and
        // progressBar.
        this.imagePath = SIX_EditorActivity.savedImagePath;
        this.sourceBitmap = BitmapFactory.decodeFile(this.imagePath);
        // The one-second delay lets editorFrame be measured first, since getFittedBitmap reads its
        // width and height.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    Bitmap bitmap = SIX_ShareImageActivity.this.getFittedBitmap();
                    // FrameLayout.LayoutParams assumes editorFrame's parent is a FrameLayout.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                    layoutParams.gravity = Gravity.CENTER;
                    SIX_ShareImageActivity.this.editorFrame.setLayoutParams(layoutParams);
                    SIX_ShareImageActivity.this.photoView.setLayoutParams(layoutParams);
                    SIX_ShareImageActivity.this.photoView.setImageBitmap(bitmap);
                    SIX_ShareImageActivity.this.editorFrame.setBackgroundColor(Color.parseColor("#540099"));
                    SIX_ShareImageActivity.this.progressBar.setVisibility(View.GONE);
                    // The image fades from transparent to opaque over 100 ms.
                    SIX_ShareImageActivity.this.photoView.setAlpha(0.0f);
                    SIX_ShareImageActivity.this.photoView.setVisibility(View.VISIBLE);
                    SIX_ShareImageActivity.this.photoView.animate().alpha(1.0f).setDuration(100).start();
                } catch (Exception e) {
                    // No image to show: the spinner stops and the user is told.
                    SIX_ShareImageActivity.this.progressBar.setVisibility(View.GONE);
                    Toast.makeText(SIX_ShareImageActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, 1000);
        initImageLoader();
    }

    /**
     * Sets up the process-wide ImageLoader with a hash-code disk-cache naming scheme, memory and
     * disk caching, RGB_565 bitmaps, and a BitmapSizeLimiter displayer built with 100.
     */
    public final void initImageLoader() {
        Log.d("test", "init image loader");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory()
                        .cacheOnDisc()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new BitmapSizeLimiter(100))
                        .build())
                .build();
        this.imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton; if it was already initialised, Universal Image Loader logs a
        // warning and keeps the old configuration.
        this.imageLoader.init(config);
    }

    public boolean isNetworkAvailable() {
        // No active network (for example in airplane mode) gives null and so false; a network
        // still connecting counts as available.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * super.onBackPressed finishes the screen by default; the main screen is started as well, so
     * back leads there and not to the editor.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), SIX_MainActivity.class));
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes only the AdMob view; the Unity banner gets no pause or resume calls
        // here.
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both banners are released when the screen is destroyed; the null checks cover an AdView
        // missing from the layout and a Unity banner never created.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (unityBanner != null) {
            unityBanner.destroy();
        }
    }
}
