/*
 * Runs the start screen. onCreate initializes three ad SDKs, requests a banner with a Unity banner
 * made once as a fallback, preloads interstitials from two sources and wires the Gallery,
 * Creation, rate and privacy buttons. Gallery starts an image picker with request code 2.
 * onActivityResult then stores the picked Uri in EditorState.imageUri, opens SIX_CropImageActivity
 * with isFromMain set and finishes this screen. Creation shows the loaded interstitial, else a
 * ready Unity interstitial, else opens SIX_CreationActivity at once; when an ad is shown, the
 * creation screen opens from that ad's close callback. interstitialAd, the static currentActivity
 * and the process-wide Unity listener are the state these callbacks share, and onDestroy clears
 * the last two.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.banners.BannerAdRequest;
import com.appnext.base.Appnext;
import com.appnext.sdk.adapters.admob.ads.AppnextAdMobCustomEventInterstitial;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.util.Map;

import unnamed.AdDismissListener;
import unnamed.AdError;
import unnamed.AdapterStatus;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.BitmapSizeLimiter;
import unnamed.EditorState;
import unnamed.InitializationStatus;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdLoadCallback;
import unnamed.MobileAds;
import unnamed.OnInitializationCompleteListener;

public class SIX_MainActivity extends Activity implements View.OnClickListener {
    public String tag = SIX_MainActivity.class.getSimpleName();
    public ImageLoader imageLoader;
    public Context appContext;
    public ImageView creationButton;
    public ImageView galleryButton;
    /**
     * True between onPause and onResume.
     */
    public boolean paused = false;
    /**
     * Static reference set in onCreate and cleared in onDestroy only if it still points to this
     * instance.
     */
    public static Activity currentActivity = null;
    public Uri selectedImageUri;
    public AdView adView;
    public RelativeLayout dataLayout;
    public BannerView unityBanner;
    public LinearLayout bottomBanner;
    public Bundle adExtras;
    /**
     * Set by the load callback; null before the first load finishes, after a failed load and from
     * the moment a shown ad is dismissed, which is what routes a Creation tap to the Unity path.
     */
    public InterstitialAd interstitialAd;
    /**
     * Passed to UnityAds.initialize as its test-mode flag; false asks for live ads.
     */
    public Boolean testMode = false;


    /**
     * Ending any action mode, such as a text-selection bar, also closes this screen.
     */
    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        this.finish();
    }

    /**
     * Static route to loadInterstitial, used from the anonymous dismissal callback with the outer
     * activity.
     */
    public static void requestInterstitial(SIX_MainActivity mainActivity, Bundle adExtras) {
        mainActivity.loadInterstitial(adExtras);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requests a window withOut the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_main);

        // The completion callback only logs each adapter's name, description and latency; nothing
        // below waits for it before requesting ads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        Appnext.init(this);
        UnityAds.initialize(this, getString(R.string.unity_id), testMode);
        // Placeholder with empty methods; a Creation tap that takes the Unity path replaces it
        // with a listener that opens the creation screen.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });
        adExtras = new Bundle();
        dataLayout = findViewById(R.id.linerdata);
        bottomBanner = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // Same banner flow as the crop screen: online, a request with the Appnext extras and a
        // Unity fallback on failure; offline, no request and both views hidden.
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
                    if (unityBanner == null) {
                        bottomBanner.setVisibility(View.VISIBLE);
                        // Banner fallback, made once. Here the Unity banner is 320x50, where the
                        // crop screen uses 320x90.
                        unityBanner = new BannerView(SIX_MainActivity.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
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

        // Both interstitial sources are requested up front so a Creation tap can find one ready;
        // UnityAds.load uses the same placement id that onClick later passes to isReady and show.
        loadInterstitial(adExtras);
        UnityAds.load(getString(R.string.interstitial));
        currentActivity = this;
        PreferenceManager.getDefaultSharedPreferences(this);
        Log.d(tag, "Name Of Tag is : " + tag);

        this.appContext = this;
        // This flag is cleared again in both onStop and onDestroy, and set again in onResume.
        this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupButtons();
        initImageLoader();
    }

    /**
     * Gallery and Creation share this activity's onClick; rate and privacy get their own listeners
     * that open a URI with ACTION_VIEW.
     */
    public final void setupButtons() {
        this.galleryButton = findViewById(R.id.btnGallery);
        galleryButton.setOnClickListener(this);
        this.creationButton = findViewById(R.id.btnCreation);
        creationButton.setOnClickListener(this);

        SIX_MainActivity.this.findViewById(R.id.btnrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URI is built from the running package name, so it follows the package
                // the app is installed under.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(goToMarket);
            }
        });
        findViewById(R.id.prii).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToPrivacy = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://developer.example/privacy-policy.html"));
                startActivity(goToPrivacy);
            }
        });
    }

    /**
     * Sets up the shared ImageLoader singleton with memory and disk caching, hash-code file names
     * on disk and RGB_565 decoding, which takes 2 bytes per pixel instead of the 4 of ARGB_8888.
     * onDestroy destroys the singleton, so a later onCreate can initialize it again.
     */
    public final void initImageLoader() {
        Log.d("test", "init image loader");
        @SuppressWarnings("deprecation") final ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                        .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory()
                                .cacheOnDisc()
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new BitmapSizeLimiter(100))
                                .build()).build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(config);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick leaves this screen open. Both request
        // codes store the returned Uri in EditorState.imageUri, open the crop screen with
        // isFromMain = true and finish this one; code 1 also logs the Uri string first.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
            Log.e("selectedImageUri", data.getDataString());
            this.selectedImageUri = data.getData();
            EditorState.imageUri  = this.selectedImageUri ;

            Intent intent = new Intent(this, SIX_CropImageActivity.class);
            intent.putExtra("isFromMain", true);
            startActivity(intent);
            this.finish();
            break;
                case 2:

                    this.selectedImageUri = data.getData();
                    EditorState.imageUri  = this.selectedImageUri ;

                    Intent intentPhoto = new Intent(this, SIX_CropImageActivity.class);
                    intentPhoto.putExtra("isFromMain", true);

                    startActivity(intentPhoto);
                    this.finish();
                    break;
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    /**
     * Builds an Appnext interstitial config and passes it under "AppnextConfiguration" as network
     * extras for the Appnext custom-event interstitial. The load is asynchronous; its result
     * reaches interstitialAd only through the callback below.
     */
    public final void loadInterstitial(final Bundle adExtras) {
        InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.setButtonColor("#6AB344");
        interstitialConfig.setPostback("Your_Postback_Params");
        interstitialConfig.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure,Music,Productivity");
        interstitialConfig.setSkipText("Skip");
        interstitialConfig.setMute(false);
        interstitialConfig.setAutoPlay(true);
        interstitialConfig.setCreativeType("managed");
        interstitialConfig.setOrientation("not_set");

        Bundle bundle = new Bundle();
        bundle.putSerializable("AppnextConfiguration", interstitialConfig);

        final AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobCustomEventInterstitial.class, bundle).build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Each successful load replaces the reference, so the request made after a
                // dismissal refills it for the next tap.
                interstitialAd=ad;
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(AdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // After a failure the next Creation tap takes the Unity path.
                interstitialAd = null;
            }
        });

    }
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnGallery:
                final Intent intentGallery = new Intent();
                intentGallery.setType("image/*");
                intentGallery.setAction(Intent.ACTION_PICK);
                // Request code 2 selects case 2 in onActivityResult.
                startActivityForResult(Intent.createChooser(intentGallery, "Select Picture"), 2);
                break;
            case R.id.btnCreation:
                // In this branch the creation screen opens only from the dismissal callback, after
                // the shown ad is dropped and a new interstitial requested for the next tap.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    interstitialAd.setFullScreenContentCallback(new AdDismissListener(){
                        @Override
                        public void onAdDismissed() {
                            // Code to be executed when the interstitial ad is closed.
                            super.onAdDismissed();
                            Log.e("#onAdDismisse",interstitialAd.toString());
                            // The shown ad can't be shown again: until the next one loads, a tap
                            // takes the path with no interstitial.
                            interstitialAd = null;

                            // A new interstitial is requested before leaving for the creation
                            // screen, so it can load while that screen is open.
                            requestInterstitial(SIX_MainActivity.this, adExtras);

                            Intent i = new Intent(SIX_MainActivity.this, SIX_CreationActivity.class);
                            startActivity(i);
                        }
                    });

                }
                else {
                    Log.e("#infail", "adError.getMessage()");
                    // Unity fallback: if the placement is ready the ad shows and the creation
                    // screen opens from onUnityAdsFinish below; if not, it opens at once. The
                    // listener is set in both cases.
                    if (UnityAds.isReady(getString(R.string.interstitial)))
                        UnityAds.show(this, getString(R.string.interstitial));
                    else
                        startActivity(new Intent(SIX_MainActivity.this, SIX_CreationActivity.class));
                    UnityAds.setListener(new IUnityAdsExtendedListener() {
                        @Override
                        public void onUnityAdsReady(String s) {

                        }

                        @Override
                        public void onUnityAdsStart(String s) {

                        }

                        @Override
                        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                            Log.e("#rrr",finishState.name());
                            // Runs for every finish state, so a skipped or failed ad still leads
                            // to the creation screen.
                            startActivity(new Intent(SIX_MainActivity.this, SIX_CreationActivity.class));

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                            //couldn't show ad
                        }

                        @Override
                        public void onUnityAdsClick(String s) {
                        }

                        @Override
                        public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        this.getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
        // The Unity listener set for the creation screen goes with this screen.
        UnityAds.setListener(null);
        // Empties the memory cache, then destroys the singleton.
        if (this.imageLoader != null) {
            this.imageLoader.clearMemoryCache();
            this.imageLoader.destroy();
        }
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
        paused = true;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // onStop clears it, so it is set again each time the screen comes back.
        this.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // adView is looked up in onCreate even when offline, so pause and resume still reach the
        // hidden banner view.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStop() {
        this.getWindow().clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }



}
