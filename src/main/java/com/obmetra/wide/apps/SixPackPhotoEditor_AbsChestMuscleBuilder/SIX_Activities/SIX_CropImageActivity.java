/*
 * Lets the user crop a photo and then either return the crop to the calling screen or continue to
 * the editor, showing an interstitial ad on the way. onCreate loads the source bitmap from a
 * shared Uri, a temp file or an earlier crop, and starts banner and interstitial ads. setupViews
 * wires the Done and Back buttons after a delay. Done stores the crop in static fields that other
 * screens read. The isFromMain flag decides whether finishing goes forward to the editor or back
 * to the main screen.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.ads.AppnextAdMobCustomEventInterstitial;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdDismissListener;
import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.BitmapUtils;
import unnamed.EditorState;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdLoadCallback;

public class SIX_CropImageActivity extends Activity {
    /**
     * Static copy of the last crop, written together with EditorState.croppedBitmap when Done is
     * pressed, so it outlives this activity instance.
     */
    public static Bitmap croppedBitmap;
    public ImageView backButton;
    public Bitmap bitmap;
    public ImageView doneButton;
    public CropImageView cropImageView;
    public File tempFile;
    /**
     * Display size in pixels, filled in onCreate and read by the delayed runnable in setupViews to
     * set the crop aspect ratio.
     */
    public int screenHeight;
    public int screenWidth;
    public Uri imageUri;
    public TextView cropTextView;
    public AdView adView;
    public RelativeLayout dataLayout;
    public BannerView unityBannerView;
    public LinearLayout bottomBanner;
    /**
     * One bundle shared by the banner request, the first interstitial load and the reload after an
     * interstitial is dismissed, so all of them carry the banner extras put in onCreate.
     */
    public Bundle adRequestBundle;

    /**
     * Stays null until the load callback delivers an ad, and is set back to null when loading
     * fails; Done checks it to choose between this ad and the Unity fallback.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read from the launching intent in onCreate. It routes Done to the editor and Back to the
     * main screen, or else simply finishes.
     */
    public Boolean isFromMain = false;
    public Boolean isFromCropper = false;

    /**
     * Static entry used from the dismissal callback to request a fresh interstitial for the next
     * Done press.
     */
    public static void requestInterstitialAd(SIX_CropImageActivity activity, Bundle bundle) {
        activity.loadAppnextInterstitial(bundle);
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 to temp.jpg under the public Pictures folder,
     * removing any earlier file first. Write errors are only printed, so the returned File may be
     * missing or partial.
     */
    public static File saveTempBitmap(Bitmap bitmap) {
        File file = new File(
                Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_PICTURES, "temp.jpg"
        );
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    80,
                    fileOutputStream
            );
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Only the text view and crop view are bound at once. The buttons and aspect ratio are set 1.5
     * seconds later on the main thread, so the crop view is ready before the user can press Done
     * or Back.
     */
    public void setupViews() {

        Typeface.createFromAsset(getAssets(), "SIX_fonts/pop_reg.TTF");


        cropTextView = findViewById(R.id.txt_crop);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setFixedAspectRatio(false);
        // The runnable cannot run before onCreate returns, because both are on the main looper.
        // That is why it can read screenWidth and screenHeight, which onCreate assigns after
        // calling this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cropImageView.setAspectRatio(
                        screenWidth,
                        screenHeight
                );
                doneButton = findViewById(R.id.btnDone);
                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cropped bitmap goes to both static fields, so the editor and any
                        // caller of this activity can read the same crop.
                        EditorState.croppedBitmap = croppedBitmap = cropImageView.getCroppedImage();
                        saveTempBitmap(croppedBitmap);
                        if (isFromMain) {
                            // The crop is also added to the media store so the editor gets a fresh
                            // Uri. This Uri is null if the insert fails.
                            EditorState.imageUri = insertImageToMediaStore(SIX_CropImageActivity.this, croppedBitmap);

                            // With a loaded interstitial the editor opens only when the ad is
                            // dismissed. Before that, a new ad is requested for the next visit.
                            if (interstitialAd != null) {

                                interstitialAd.show(SIX_CropImageActivity.this);
                                interstitialAd.setFullScreenContentCallback(new AdDismissListener() {
                                    @Override
                                    public void onAdDismissed() {
                                        super.onAdDismissed();
                                        Log.e("#onAdDismisse", interstitialAd.toString());
                                        requestInterstitialAd(SIX_CropImageActivity.this, adRequestBundle);
                                        Intent intent = new Intent(SIX_CropImageActivity.this, SIX_EditorActivity.class);
                                        intent.putExtra("isFromMain", true);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            } else {
                                Log.e("#infail", "adError.getMessage()");
                                // Fallback when no interstitial was loaded. If the Unity placement
                                // is ready it is shown, and the listener below opens the editor
                                // when it ends. Otherwise the editor opens at once.
                                if (UnityAds.isReady(getString(R.string.interstitial))) {

                                    UnityAds.show(SIX_CropImageActivity.this, getString(R.string.interstitial));
                                } else {
                                    Intent intent = new Intent(SIX_CropImageActivity.this, SIX_EditorActivity.class);
                                    intent.putExtra("isFromMain", true);
                                    startActivity(intent);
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
                                    public void onUnityAdsClick(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        Log.e("#rrr", finishState.name());
                                        Intent intent = new Intent(SIX_CropImageActivity.this, SIX_EditorActivity.class);
                                        intent.putExtra("isFromMain", true);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                    }
                                });
                            }
                        } else {
                            // When not launched from the main screen, the crop is handed back
                            // through the static fields. The result intent carries only RESULT_OK
                            // and no extras.
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        }
                    }
                });

                backButton = findViewById(R.id.back);

                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }, 1500);

    }

    /**
     * Saves the bitmap through the media store with a fixed title. The returned content path is
     * parsed into the Uri the editor will open.
     */
    public Uri insertImageToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        // A failed insert, for example with storage full, gives no path and so no Uri.
        return path == null ? null : Uri.parse(path);
    }


    /**
     * Returns false when there is no active network at all, and true while a connection is up or
     * still being set up.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null) && (activeNetworkInfo.isConnectedOrConnecting());

    }

    /**
     * Builds an Appnext interstitial config, wraps it in a bundle under the key that the AdMob
     * custom event adapter reads, and loads an interstitial for the full-screen unit id. The
     * result lands in interstitialAd asynchronously, so an early Done press can still find it
     * null.
     */
    public final void loadAppnextInterstitial(Bundle extras) {
        InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.setButtonColor("#6AB344");
        interstitialConfig.setPostback("Your_Postback_Params");
        interstitialConfig.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure,Music,Productivity");
        interstitialConfig.setSkipText("Skip");
        interstitialConfig.setMute(false);
        interstitialConfig.setAutoPlay(true);
        interstitialConfig.setCreativeType("managed");
        interstitialConfig.setOrientation("not_set");

        Bundle configExtras = new Bundle();
        configExtras.putSerializable("AppnextConfiguration", interstitialConfig);

        AdRequest adRequest = new AdRequest.AdRequestBuilder()
                .addNetworkExtrasBundle(AppnextAdMobCustomEventInterstitial.class, configExtras)
                .build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(AdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Decodes the full image behind the Uri, then passes it through EditorState.fixOrientation so
     * the photo is upright before cropping. An IOException from decoding reaches the caller.
     */
    public Bitmap loadBitmapFromUri(Uri uri) throws IOException {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        Context context = getApplicationContext();
        bitmap = EditorState.fixOrientation(context, bitmap, uri);
        return bitmap;
    }

    /**
     * From the main flow, Back reopens the main screen with CLEAR_TOP and NEW_TASK, which removes
     * screens stacked above an existing main instance. Otherwise the activity just finishes, and
     * the caller gets RESULT_CANCELED because no result was set.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (isFromMain) {
            finish();
            Intent intent = new Intent(SIX_CropImageActivity.this, SIX_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The title feature must be requested before setContentView, or the framework throws. So
        // all window setup comes first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.six_lay_crop_image);
        // Created before the network check so it exists even offline, when the interstitial loads
        // below still use it.
        adRequestBundle = new Bundle();
        dataLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // Online, an AdMob banner is requested with Appnext extras. Offline, the data area and
        // banner are hidden and no banner request is made.
        if (isNetworkConnected()) {
            dataLayout.setVisibility(View.VISIBLE);

            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");

            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);

            AdRequest adRequest = new AdRequest.AdRequestBuilder()
                    .addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, adRequestBundle)
                    .build();

            adView.loadAd(adRequest);

            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    super.onAdFailedToLoad(adError);

                    Log.e("#faill", adError.getMessage());
                    bottomBanner.setVisibility(View.VISIBLE);
                    // A failure callback can fire more than once. This guard keeps a single 320x50
                    // Unity banner in the bottom container.
                    if (unityBannerView != null) {
                        return;
                    }
                    unityBannerView = new BannerView(SIX_CropImageActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBanner.addView(unityBannerView);
                    unityBannerView.load();
                }
            });
        } else {
            dataLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        // Both interstitial sources are preloaded whatever the network state, so Done has a chance
        // of finding one ready.
        loadAppnextInterstitial(adRequestBundle);
        UnityAds.load(getString(R.string.interstitial));

        setupViews();
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        isFromMain = getIntent().getBooleanExtra("isFromMain", false);
        isFromCropper = getIntent().getBooleanExtra("isFromCropper", false);
        // Image source order: a Uri shared through EditorState wins. Without one, temp.jpg is read
        // from the external storage root when it is mounted, or from app-private storage when it
        // is not.
        if (EditorState.imageUri != null) {
            imageUri = EditorState.imageUri;
            try {
                bitmap = loadBitmapFromUri(imageUri);
                // The copy is a mutable ARGB_8888 bitmap.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (Exception e) {
                // An image that can't be read, deleted or no longer shared, can't be cropped: the
                // user is told and taken back to pick another.
                e.printStackTrace();
                Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            } else {

                tempFile = new File(getFilesDir(), "temp.jpg");
            }
            // The file is decoded scaled against the screen size, with height passed before width,
            // to limit memory. It is then rotated by its EXIF data and copied as a mutable
            // ARGB_8888 bitmap.
            bitmap = BitmapUtils.decodeScaledFile(
                    tempFile,
                    screenHeight,
                    screenWidth
            );
            bitmap = BitmapUtils.applyExifRotation(tempFile, bitmap);
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // When coming back from an earlier crop, the previous result replaces whatever was just
        // loaded, so the user re-crops that image.
        if (isFromCropper) {

            bitmap = EditorState.croppedBitmap;

        }
        // The bitmap is null here if the EditorState.croppedBitmap used above is null, or if
        // loading the Uri failed and the activity is already finishing.
        cropImageView.setImageBitmap(bitmap);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Unity listener set by Done goes with this screen.
        UnityAds.setListener(null);
        // Both views may be absent. The Unity banner exists only after an AdMob banner failure, so
        // each is destroyed only when present.
        if (adView != null) {
            adView.destroy();
        }
        if (unityBannerView != null) {
            unityBannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused and resumed in step with the activity, so it does not refresh while
        // this screen is hidden.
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
}
