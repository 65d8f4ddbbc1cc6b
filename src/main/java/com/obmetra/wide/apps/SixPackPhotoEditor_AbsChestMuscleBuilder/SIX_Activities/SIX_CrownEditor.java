/*
 * Runs the central photo editing screen. It takes the bitmap another screen left in
 * EditorState.sourceBitmap, sizes the edit frame to fit the layout, and sends the image to one
 * tool screen at a time. Most tool taps store currentBitmap in EditorState.sourceBitmap before
 * starting the tool with a request code, and onActivityResult uses that code to choose which
 * shared field holds the output. The sticker library and photo picker results each start a further
 * screen, whose result comes back later under its own code. Ads are loaded in onCreate, and the
 * text tool waits until an interstitial closes when one is shown; Next captures the frame into
 * EditorState.resultBitmap and finishes with RESULT_OK.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

import unnamed.AdDismissListener;
import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.EditorState;
import unnamed.ImageEditor;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdLoadCallback;

/**
 * Editor screen that passes currentBitmap to each tool screen through EditorState.sourceBitmap.
 * Each tool returns its output through its own EditorState field (stickers and text
 * editedBitmap, effects effectBitmap, colour splash savedBitmap, free crop croppedBitmap, the
 * others resultBitmap), read by request code in onActivityResult.
 */
@SuppressLint({"WrongConstant"})
public class SIX_CrownEditor extends Activity implements View.OnClickListener {

    // onClick only moves the highlight to this button; it starts no screen.
    public ImageView adjustButton;
    public AdView adView;
    // Filled in onCreate with the banner request under the key the banner adapter reads, but only
    // when a network is available; otherwise it stays an empty Bundle.
    public Bundle adRequestBundle;
    public LinearLayout bottomBannerLayout;
    public RelativeLayout adContainer;
    // Created only when the AdMob banner fails to load, and at most once because of the null check
    // in that callback; onDestroy destroys it if it exists.
    public BannerView unityBannerView;

    public RelativeLayout mainLayout;
    // Null until a load succeeds, again after a failed load, and again after a shown ad is
    // dismissed; the text button checks it to decide whether to show this ad or try the Unity
    // placement.
    public InterstitialAd interstitialAd;

    // Expects each filter view's tag to be its filter index as text, so a tag of "3" applies
    // filter 3; a null or non-numeric tag makes parseInt throw NumberFormatException.
    public View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Concatenating with "" turns any tag object into its string form before parsing.
            int pos = Integer.parseInt("" + v.getTag());
            SIX_CrownEditor.this.effectManager.applyFilter(pos);
            // The view shows the manager's result, but currentBitmap is not updated, so tool
            // screens opened later still receive the unfiltered image.
            SIX_CrownEditor.this.editImageView.setImageBitmap(SIX_CrownEditor.this.effectManager.getResultBitmap());
        }
    };
    public ImageView addPhotoButton;
    public ImageView backButton;
    // The single working image; every tool screen is started from it, and each accepted result
    // replaces it.
    public Bitmap currentBitmap;
    public ImageEditor effectManager;
    public FrameLayout editFrame;
    public ImageView editButton;
    public ImageView editImageView;
    public ImageView filtersButton;
    public LinearLayout filterLayout;
    public RelativeLayout filterPanel;
    public ImageView freeCropButton;
    public RelativeLayout framePanel;
    public ImageView nextButton;
    public RelativeLayout seekbarPanel;
    public RelativeLayout shapePanel;
    public ImageView splashButton;
    public ImageView stickerButton;
    public ImageView tagButton;
    public ImageView textButton;

    public DisplayMetrics displayMetrics;
    public int screenHeight;
    public int screenWidth;

    public int selectedTab = 0;
    public int lastTab = 0;

    // Static forwarder so the anonymous dismiss callback can request the next interstitial for
    // this activity.
    public static void requestInterstitialAdFor(SIX_CrownEditor activity, Bundle adRequestBundle) {
        activity.requestInterstitialAd(adRequestBundle);
    }

    /**
     * Scales the current bitmap to fit inside the room the edit frame has, the main layout, keeping
     * its aspect ratio. The frame itself takes the last fitted size.
     */
    public android.graphics.Bitmap getFittedBitmap() {
        // Works in integer pixels, so scaled sizes round down. If currentBitmap is null, getWidth
        // throws, the catch returns null, and the delayed fitting in onCreate checks for that
        // null.
        try {
            int newWidth = mainLayout.getWidth();
            int newHeight = mainLayout.getHeight();
            int oldWidth = currentBitmap.getWidth();
            int oldHeight = currentBitmap.getHeight();
            // Landscape or square: fit to the layout width first. Example: a 2000x1000 bitmap in a
            // 1080x1500 layout gives a height of 1000*1080/2000 = 540, so the result is 1080x540.
            if (oldWidth >= oldHeight) {
                int scaledHeight = (oldHeight * newWidth) / oldWidth;
                // If the width-fitted height is too tall, shrink the width instead. Example:
                // 2000x1000 in a 1080x400 layout gives 540 > 400, so the width becomes
                // 1080*400/540 = 800 and the result is 800x400.
                if (scaledHeight > newHeight) {
                    newWidth = (newWidth * newHeight) / scaledHeight;
                } else {
                    newHeight = scaledHeight;
                }
            } else {
                // Portrait: fit to the layout height first. Example: a 1000x3000 bitmap in a
                // 1080x1500 layout gives a width of 1000*1500/3000 = 500, so the result is
                // 500x1500.
                int scaledWidth = (oldWidth * newHeight) / oldHeight;
                if (scaledWidth > newWidth) {
                    newHeight = (newHeight * newWidth) / scaledWidth;
                } else {
                    newWidth = scaledWidth;
                }
            }
            // Filtering is on for smoother scaling. A zero width or height, as happens before the
            // first layout pass, makes createScaledBitmap throw, and the catch below returns the
            // unscaled bitmap.
            return android.graphics.Bitmap.createScaledBitmap(this.currentBitmap, newWidth, newHeight, true);
        } catch (Exception e) {
            Log.d("EEE", e.toString());
            return this.currentBitmap;
        }
    }

    // Each tool tap calls this and then tints its own icon with the selected colour, so only one
    // of these eight icons looks selected at a time.
    public final void resetIconColors() {
        stickerButton.setColorFilter(getResources().getColor(R.color.unsel));
        textButton.setColorFilter(getResources().getColor(R.color.unsel));
        filtersButton.setColorFilter(getResources().getColor(R.color.unsel));
        editButton.setColorFilter(getResources().getColor(R.color.unsel));
        adjustButton.setColorFilter(getResources().getColor(R.color.unsel));
        splashButton.setColorFilter(getResources().getColor(R.color.unsel));
        addPhotoButton.setColorFilter(getResources().getColor(R.color.unsel));
        freeCropButton.setColorFilter(getResources().getColor(R.color.unsel));
    }

    // Must run after setContentView, or findViewById finds nothing. Every view given a listener
    // here is routed through onClick, which tells them apart by view id.
    public void bindViews() {
        backButton = findViewById(R.id.btnBack);
        nextButton = findViewById(R.id.btnNext);
        mainLayout = findViewById(R.id.main);
        editFrame = findViewById(R.id.fl_edit);
        editImageView = findViewById(R.id.image_edit);
        filterPanel = findViewById(R.id.rl_filter);
        framePanel = findViewById(R.id.rl_frame);
        shapePanel = findViewById(R.id.rl_shape);
        seekbarPanel = findViewById(R.id.rl_seekbar);
        tagButton = findViewById(R.id.tag);
        stickerButton = findViewById(R.id.sticker);
        editButton = findViewById(R.id.edit);
        adjustButton = findViewById(R.id.adjust);
        splashButton = findViewById(R.id.splash);
        addPhotoButton = findViewById(R.id.add_photo);
        freeCropButton = findViewById(R.id.free_crop);
        filtersButton = findViewById(R.id.my_filters);
        textButton = findViewById(R.id.mytext);
        filterLayout = findViewById(R.id.filter_layout);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        tagButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        splashButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        freeCropButton.setOnClickListener(this);
        filtersButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
    }


    // Renders the frame's current contents, including any child views drawn over the image, at the
    // frame's on-screen size. That is the fitted size, not the source bitmap's resolution.
    public Bitmap captureEditBitmap() {
        // Requests a redraw before the cache is built from the frame's current state.
        this.editFrame.postInvalidate();
        this.editFrame.setDrawingCacheEnabled(true);
        this.editFrame.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(this.editFrame.getDrawingCache());
        // The cache is switched off and released right after the copy is taken, so it is rebuilt
        // fresh on every capture.
        this.editFrame.setDrawingCacheEnabled(false);
        this.editFrame.destroyDrawingCache();
        return bitmap;
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Connecting counts as available, so a banner load may still start and then fail.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // The load runs asynchronously. Its only effect on this screen is setting or clearing
    // interstitialAd in the callback below, which the text button reads later.
    public final void requestInterstitialAd(Bundle adRequestBundle) {
        InterstitialConfig interstitialConfig = new InterstitialConfig();
        interstitialConfig.setButtonColor("#6AB344");
        interstitialConfig.setPostback("Your_Postback_Params");
        interstitialConfig.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure,Music,Productivity");
        interstitialConfig.setSkipText("Skip");
        interstitialConfig.setMute(false);
        interstitialConfig.setAutoPlay(true);
        interstitialConfig.setCreativeType("managed");
        interstitialConfig.setOrientation("not_set");
        Bundle extras = new Bundle();
        // The Appnext configuration travels as a serializable extra keyed for the Appnext
        // custom-event adapter, through the network extras of the request.
        extras.putSerializable("AppnextConfiguration", interstitialConfig);
        AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobCustomEventInterstitial.class, extras).build();
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.i("TAG", adError.getMessage());
                // Clearing the field makes a later text tap take the Unity or direct path.
                SIX_CrownEditor.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // A loaded ad is kept until it is dismissed or the next request replaces it.
                SIX_CrownEditor.this.interstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }
        });
    }

    public void finishWithResult() {
        // Next hands back what the frame shows, so overlays inside editFrame are included, at
        // display size.
        EditorState.resultBitmap = captureEditBitmap();
        // The empty Intent carries nothing; the image travels only through
        // EditorState.resultBitmap.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed sub-screens leave currentBitmap untouched.
        if (resultCode == RESULT_OK) {
            // Each code pairs with one start call in this class. 101 and 113 are sticker screen
            // results, 111 is the sticker library result, 112 the text screen, 114 free crop, 212
            // the photo picker, 222 effects, 555 colour splash, 666 the photo screen, and 777
            // orientation.
            switch (requestCode) {
                case 101:
                    this.currentBitmap = EditorState.editedBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                // The sticker library result does not change the image; it opens the sticker
                // screen on currentBitmap, and that result comes back as 101.
                case 111:
                    EditorState.sourceBitmap = this.currentBitmap;
                    startActivityForResult(new Intent(this, SIX_StickerActivity.class), 101);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                // After the text screen the image is not read here; the sticker screen opens on
                // currentBitmap and reports back as 113, which applies editedBitmap.
                case 112:
                    EditorState.sourceBitmap = this.currentBitmap;
                    startActivityForResult(new Intent(this, SIX_StickerActivity.class), 113);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                case 113:
                    this.currentBitmap = EditorState.editedBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 114:
                    // A crop changes the aspect ratio, so the cropped image is refitted and both
                    // the frame and image view are resized. After this, currentBitmap holds the
                    // fitted copy rather than the full-size crop.
                    this.currentBitmap = EditorState.croppedBitmap;
                    this.currentBitmap = getFittedBitmap();
                    this.editFrame.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.editImageView.setLayoutParams(new FrameLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 212:
                    // Relies on the picker returning a non-null Intent whose data is the chosen
                    // image's URI, which the photo screen reads from EditorState.selectedPhotoUri.
                    EditorState.selectedPhotoUri = data.getData();
                    EditorState.sourceBitmap = this.currentBitmap;
                    // The photo screen's output comes back as 666 and is read from
                    // EditorState.resultBitmap.
                    startActivityForResult(new Intent(this, SIX_PhotoActivity.class), 666);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                case 222:
                    this.currentBitmap = EditorState.effectBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                // Codes 333 and 444 are not started anywhere in this class but are still read from
                // resultBitmap like 666 and 777.
                case 333:
                    this.currentBitmap = EditorState.resultBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 444:
                    this.currentBitmap = EditorState.resultBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 555:
                    this.currentBitmap = EditorState.savedBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 666:
                    this.currentBitmap = EditorState.resultBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 777:
                    this.currentBitmap = EditorState.resultBitmap;
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                case 888:
                    // Loads the image from a fixed file under external storage, then refits it and
                    // resizes the frame as in the crop case.
                    this.currentBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cropped/temp.jpg");
                    this.currentBitmap = getFittedBitmap();
                    this.editFrame.setLayoutParams(new RelativeLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.editImageView.setLayoutParams(new FrameLayout.LayoutParams(this.currentBitmap.getWidth(), this.currentBitmap.getHeight()));
                    this.editImageView.setImageBitmap(this.currentBitmap);
                    return;
                // Unknown codes are ignored, so the image stays as it was.
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Falls through to the default behaviour, which finishes without calling setResult, so the
        // caller gets RESULT_CANCELED and no new bitmap.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The adjust button is handled in the else branch at the end; every other id goes through
        // this switch.
        if (id != R.id.adjust) {
            Intent intent;
            switch (id) {
                case R.id.splash:
                    resetIconColors();
                    splashButton.setColorFilter(getResources().getColor(R.color.sel));
                    // Colour splash returns its output in EditorState.savedBitmap, read under 555.
                    EditorState.sourceBitmap = this.currentBitmap;
                    startActivityForResult(new Intent(this, SIX_SplashActivity.class), 555);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                case R.id.my_filters:
                    resetIconColors();
                    filtersButton.setColorFilter(getResources().getColor(R.color.sel));
                    EditorState.sourceBitmap = this.currentBitmap;
                    startActivityForResult(new Intent(this, SIX_EffectsActivity.class), 222);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                case R.id.free_crop:
                    resetIconColors();
                    freeCropButton.setColorFilter(getResources().getColor(R.color.sel));
                    EditorState.sourceBitmap = this.currentBitmap;
                    // Free crop's result under 114 also resizes the frame, unlike the other tools.
                    startActivityForResult(new Intent(this, SIX_FreeCrop.class), 114);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                case R.id.add_photo:
                    resetIconColors();
                    addPhotoButton.setColorFilter(getResources().getColor(R.color.sel));
                    // The source bitmap is not stored here; the 212 result stores it just before
                    // the photo screen opens.
                    intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 212);
                    return;
                case R.id.edit:
                    resetIconColors();
                    editButton.setColorFilter(getResources().getColor(R.color.sel));
                    EditorState.sourceBitmap = this.currentBitmap;
                    startActivityForResult(new Intent(this, SIX_OrientationActivity.class), 777);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                case R.id.mytext:
                    resetIconColors();
                    textButton.setColorFilter(getResources().getColor(R.color.sel));
                    EditorState.sourceBitmap = this.currentBitmap;

                    // There are three paths to the text screen: a loaded interstitial shows first
                    // and the screen opens on dismissal, else a ready Unity placement shows first
                    // and the screen opens when it finishes, else the screen opens at once. Each
                    // path starts it with code 112.
                    if (this.interstitialAd != null) {
                        this.interstitialAd.show(this);
                        // The text screen is started only from this callback, so it opens only
                        // after the ad is dismissed.
                        this.interstitialAd.setFullScreenContentCallback(new AdDismissListener() {
                            @Override
                            public void onAdDismissed() {
                                super.onAdDismissed();
                                Log.e("#onAdDismisse", interstitialAd.toString());
                                // The shown ad can't be shown again: until the next one loads, a
                                // text tap takes the path with no interstitial.
                                SIX_CrownEditor.this.interstitialAd = null;
                                // Starts loading a fresh interstitial so a later text tap can show
                                // one.
                                requestInterstitialAdFor(SIX_CrownEditor.this, adRequestBundle);
                                SIX_CrownEditor.this.startActivityForResult(new Intent(SIX_CrownEditor.this.getApplicationContext(), SIX_TextAdd.class), 112);
                                SIX_CrownEditor.this.overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                            }
                        });

                    } else {
                        Log.e("#infail", "adError.getMessage()");

                        // Ready only if the placement preloaded in onCreate has finished loading.
                        if (UnityAds.isReady(getString(R.string.interstitial))) {
                            UnityAds.show(this, getString(R.string.interstitial));

                        } else {
                            startActivityForResult(new Intent(getApplicationContext(), SIX_TextAdd.class), 112);
                            overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);

                        }

                        // This replaces any earlier Unity listener and is installed after the show
                        // call. It is set in both the shown and the not-ready branches, so a later
                        // Unity finish event also opens the text screen.
                        UnityAds.setListener(new IUnityAdsExtendedListener() {
                            @Override
                            public void onUnityAdsPlacementStateChanged(String s, UnityAds.PlacementState placementState, UnityAds.PlacementState placementState1) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }


                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                            }

                            @Override
                            public void onUnityAdsClick(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                Log.e("#rrr", finishState.name());
                                startActivityForResult(new Intent(getApplicationContext(), SIX_TextAdd.class), 112);
                                overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                            }
                        });
                    }
                    return;
                case R.id.btnBack:
                    onBackPressed();
                    return;
                case R.id.btnNext:
                    // Next returns the captured frame to the caller and closes this screen.
                    finishWithResult();
                    return;
                case R.id.sticker:
                    resetIconColors();
                    stickerButton.setColorFilter(getResources().getColor(R.color.sel));
                    EditorState.sourceBitmap = this.currentBitmap;
                    // The library's result returns as 111, which then opens the sticker screen
                    // itself.
                    startActivityForResult(new Intent(this, SIX_StickerLibrary.class), 111);
                    overridePendingTransition(R.anim.six_slide_up, R.anim.six_stay);
                    return;
                default:
                    return;
            }
        } else {
            // Adjust opens no screen; it only takes the highlight.
            resetIconColors();
            adjustButton.setColorFilter(getResources().getColor(R.color.sel));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen hides the status bar, leaving more room for mainLayout and so for the fitted
        // image.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.six_activity_crown_editor);
        this.displayMetrics = new DisplayMetrics();
        // Screen size in pixels, read into screenHeight and screenWidth below.
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        adRequestBundle = new Bundle();
        adContainer = findViewById(R.id.linerdata);
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);
        // Without a network, the banner area is hidden and no banner is requested. The
        // interstitial and Unity loads below run either way.
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            BannerAdRequest bannerAdRequest = new BannerAdRequest();
            bannerAdRequest.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            bannerAdRequest.setPostback("Postback string");
            adRequestBundle.putSerializable("AppNextBannerAdRequestKey", bannerAdRequest);
            // The Appnext banner request reaches the AdMob banner adapter through the network
            // extras bundle keyed by the adapter class.
            AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, adRequestBundle).build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("#faill", adError.getMessage());
                    // The bottom banner area is only shown once the first banner fails, to hold
                    // the fallback.
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    // Fall back to a Unity banner when the AdMob banner fails to load
                    if (unityBannerView != null) {
                        return;
                    }
                    // 320x50 is the standard banner size; the banner id comes from string
                    // resources.
                    unityBannerView = new BannerView(SIX_CrownEditor.this, getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBannerView);
                    unityBannerView.load();
                }
            });

        } else {
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        // Requested at creation so an ad may be loaded by the time the text tool is tapped.
        requestInterstitialAd(adRequestBundle);

        // Preloads the Unity placement that the text button checks with isReady.
        UnityAds.load(getString(R.string.interstitial));

        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;

        bindViews();
        // Set by the screen that opened this one; if it is null, fitting returns null and the
        // delayed step shows a retry toast.
        this.currentBitmap = EditorState.sourceBitmap;
        // Created here, but only given its source bitmap once the delayed fitting runs.
        this.effectManager = new ImageEditor(this);

        // Fitting is deferred because mainLayout reports 0x0 until its first layout pass, and
        // getFittedBitmap would then return the bitmap unscaled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onCreate, which assumes layout has finished by then; otherwise
                // the unscaled size is used.
                Bitmap fittedBitmap = SIX_CrownEditor.this.getFittedBitmap();
                if (fittedBitmap == null) {
                    Toast.makeText(SIX_CrownEditor.this, "Please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the sizes come from the fitted copy, and currentBitmap itself stays at full
                // resolution until a crop replaces it.
                SIX_CrownEditor.this.editFrame.setLayoutParams(new RelativeLayout.LayoutParams(fittedBitmap.getWidth(), fittedBitmap.getHeight()));
                SIX_CrownEditor.this.editImageView.setLayoutParams(new FrameLayout.LayoutParams(fittedBitmap.getWidth(), fittedBitmap.getHeight()));
                SIX_CrownEditor.this.editImageView.setImageBitmap(SIX_CrownEditor.this.currentBitmap);
                // Filters applied through filterClickListener work on this full-resolution source.
                SIX_CrownEditor.this.effectManager.setSourceBitmap(SIX_CrownEditor.this.currentBitmap);
                // Starting fully transparent and animating to opaque over 100 ms fades the image
                // in, rather than popping in at its new size.
                SIX_CrownEditor.this.editImageView.setAlpha(0.0f);
                SIX_CrownEditor.this.editImageView.setVisibility(View.VISIBLE);
                SIX_CrownEditor.this.editImageView.animate().alpha(1.0f).setDuration(100).start();
            }
        }, 500);
        // All four option panels start hidden; nothing in this class shows them again.
        this.filterPanel.setVisibility(View.GONE);
        this.framePanel.setVisibility(View.GONE);
        this.shapePanel.setVisibility(View.GONE);
        this.seekbarPanel.setVisibility(View.GONE);
        this.editImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so it passes on to other handlers.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // UnityAds keeps a listener for the whole process, so it is cleared here to drop the one
        // that referenced this activity.
        super.onDestroy();
        // The Unity listener set for the text screen goes with this screen.
        UnityAds.setListener(null);
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (unityBannerView != null) {
            unityBannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses banner activity while the screen is not in the foreground; onResume restarts it.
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

}
