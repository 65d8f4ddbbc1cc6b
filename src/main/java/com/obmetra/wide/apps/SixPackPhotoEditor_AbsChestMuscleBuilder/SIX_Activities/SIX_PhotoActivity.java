/*
 * Lets the user place gallery photos as stickers over a background picture and returns the
 * composite to the caller. onCreate shows EditorState.sourceBitmap scaled to editFrame after a 500
 * ms delay and turns EditorState.selectedPhotoUri, if set, into a first sticker. The add button
 * opens the gallery, and each picked image becomes another sticker through onActivityResult.
 * Stickers live both as children of editFrame and in the stickers list; touching the background,
 * holding the hide button or tapping a sticker clears the selection. Next clears selection,
 * snapshots editFrame into EditorState.resultBitmap and finishes with RESULT_OK, while ads follow
 * the same network check and Unity fallback as the orientation screen.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.SeekBar;

import com.appnext.banners.BannerAdRequest;
import com.appnext.sdk.adapters.admob.banners.AppnextAdMobBannerAdapter;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.EditorState;
import unnamed.StickerView;

public class SIX_PhotoActivity extends Activity implements View.OnClickListener {
    public ImageView nextButton, backButton, addNewButton, hideShowButton;
    public FrameLayout editFrame;
    /**
     * loadedBitmap holds a mutable ARGB_8888 copy of the last picked photo; the sticker itself is
     * built from the photo's uri, not from this bitmap.
     */
    public Bitmap sourceBitmap, loadedBitmap;
    public LinearLayout bottomLayout;
    public SeekBar alphaSeekBar;

    public RelativeLayout adContainer;
    public LinearLayout bottomBannerLayout;
    public AdView adView;
    public com.unity3d.services.banners.BannerView unityBanner;
    public Bundle extras;

    /**
     * Uri of the photo most recently turned into a sticker.
     */
    public Uri photoUri;

    public ImageView editImage;
    /**
     * Display size in pixels, read in onCreate.
     */
    public int screenWidth, screenHeight;

    public DisplayImageOptions displayOptions;

    /**
     * Every sticker added, in order of creation; the hide button walks this list, while
     * clearStickerSelection walks editFrame's children instead.
     */
    public ArrayList<StickerView> stickers = new ArrayList<StickerView>();
    /**
     * Incremented before each sticker is created and used as its view id, so the first sticker
     * gets id 1.
     */
    public int stickerIdCounter;
    /**
     * Set to the sticker last tapped; it stays set after the selection is cleared.
     */
    public StickerView selectedSticker = null;
    /**
     * Static helper called from the anonymous listeners and StickerClickListener; it only forwards
     * to clearStickerSelection on the given activity.
     */
    public static void refreshStickerSelection(SIX_PhotoActivity activity) {
        activity.clearStickerSelection();
    }

    /**
     * Same fit as the orientation screen: the longer side is matched to editFrame first, and the
     * picture is refitted to the other side if it still overflows. Example: 4000x3000 in a
     * 1080x1500 frame gives 1080x810, which fits, so it is kept.
     */
    public Bitmap scaleBitmapToFrame() {
        // editFrame's width and heght
        int frameWidth = editFrame.getWidth();
        int frameHeight = editFrame.getHeight();

        // scale sourceBitmap to frame size
        int bitMapWidth = sourceBitmap.getWidth();
        int bitMapHeight = sourceBitmap.getHeight();
        if (bitMapWidth >= bitMapHeight) {
            // scale image to frame's width
            bitMapHeight = frameWidth * bitMapHeight / bitMapWidth;
            bitMapWidth = frameWidth;
            if (bitMapHeight > frameHeight) {
                // scale image to frame's height
                bitMapWidth = frameHeight * bitMapWidth / bitMapHeight;
                bitMapHeight = frameHeight;
            }
        } else {
            // scale image to frame's height
            bitMapWidth = frameHeight * bitMapWidth / bitMapHeight;
            bitMapHeight = frameHeight;
            if (bitMapWidth > frameWidth) {
                // scale image to frame's width
                bitMapHeight = frameWidth * bitMapHeight / bitMapWidth;
                bitMapWidth = frameWidth;
            }
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                bitMapWidth, bitMapHeight, true);
        return scaledBitmap;
    }

    /**
     * Must run after setContentView; the touch listeners set later in onCreate use the views found
     * here, so it has to come before them.
     */
    public void initViews() {
        alphaSeekBar = findViewById(R.id.alpha_seek_bar);
        bottomLayout = findViewById(R.id.bottom);
        addNewButton = findViewById(R.id.add_new);
        hideShowButton = findViewById(R.id.hide_show);
        editFrame = findViewById(R.id.fl_edit);
        editImage = findViewById(R.id.image_edit);
        nextButton = findViewById(R.id.btnNext);
        backButton = findViewById(R.id.btnBack);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addNewButton.setOnClickListener(this);
        hideShowButton.setOnClickListener(this);
    }

    /**
     * Does nothing when no uri is stored. On an IOException the stack trace is printed and no
     * sticker is added; on success each call adds one sticker, so calling it again with the same
     * uri adds a duplicate.
     */
    public void loadSelectedPhoto() {
        // get selected photo's uri
        Uri selectedUri = EditorState.selectedPhotoUri;
        if (selectedUri != null) {
            photoUri = selectedUri;

            try {
                loadedBitmap = loadBitmap(selectedUri);

                // Mutable ARGB_8888 copy; the decoded bitmap itself is not kept.
                loadedBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                addSticker(photoUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Snapshots editFrame as currently drawn, background and stickers together.
     */
    public Bitmap captureEditedBitmap() {
        editFrame.postInvalidate();

        editFrame.setDrawingCacheEnabled(true);

        editFrame.buildDrawingCache();

        Bitmap resultingBitmap = Bitmap.createBitmap(editFrame
                .getDrawingCache());

        // The copy is taken before the cache is released, so the result does not depend on it.
        editFrame.destroyDrawingCache();
        return resultingBitmap;
    }

    /**
     * A network that is still connecting counts as connected; false only when there is no active
     * network.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnectedOrConnecting();
    }


    /**
     * The result travels through the static EditorState.resultBitmap; the returned intent carries
     * no data.
     */
    public void returnResult() {
        // generate result and set it to EditorState.resultBitmap
        EditorState.resultBitmap = captureEditedBitmap();
        // return success
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Only a successful pick under request code 212 is handled; cancels and other codes are
     * ignored. The picked uri replaces EditorState.selectedPhotoUri before loading, so the shared
     * state then names the latest pick.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 212) {
                {

                    EditorState.selectedPhotoUri = data.getData();
                    loadSelectedPhoto();

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new:
                // The picker's answer comes back to onActivityResult under the same 212 code.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickerIntent, 212);
                break;

            case R.id.btnNext:
                // Selection is cleared first so no sticker is captured in its selected state.
                clearStickerSelection();
                returnResult();
                break;

            case R.id.btnBack:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // requestWindowFeature must precede setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_photo);
        extras = new Bundle();
        adContainer = findViewById(R.id.linerdata);
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        adView = findViewById(R.id.adView);

        if (isNetworkConnected()) {
            adContainer.setVisibility(View.VISIBLE);
            BannerAdRequest request = new BannerAdRequest();
            request.setCategories("Photography, Puzzle,Tools,Lifestyle,Weather,Action,Adventure");
            request.setPostback("Postback string");
            extras.putSerializable("AppNextBannerAdRequestKey", request);
            AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, extras).build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdEventListener() {

                @Override
                public void onAdFailedToLoad(AdError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    // The fallback banner is added at most once; later failures return early.
                    if (unityBanner != null) {
                        return;
                    }
                    unityBanner = new com.unity3d.services.banners.BannerView(SIX_PhotoActivity.this,getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBanner);
                    unityBanner.load();
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // find views
        initViews();
        // Only scaled and displayed here; it is not handed to any editor object.
        sourceBitmap = EditorState.sourceBitmap;
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @SuppressWarnings({"deprecation", "static-access"})
            @Override
            public void run() {
                // scale sourceBitmap to the size of editFrame and
                // set it to editImage

                // editFrame has no size yet while onCreate runs,
                // so this waits 500ms before reading it
                Bitmap bitmap = scaleBitmapToFrame();

                // set size for editFrame
                RelativeLayout.LayoutParams frameLpView = new RelativeLayout.LayoutParams(
                        bitmap.getWidth(), bitmap.getHeight());
                editFrame.setLayoutParams(frameLpView);

                // set size for editImage
                FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
                        bitmap.getWidth(), bitmap.getHeight());
                editImage.setLayoutParams(lpView);
                // Unlike the orientation screen, editImage here shows the scaled copy.
                editImage.setImageBitmap(bitmap);
            }
        }, 500);

        // get screen's width and height
        DisplayMetrics metrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Runs before the delayed sizing, so a uri already in EditorState becomes a sticker while
        // editFrame still has its original layout size.
        loadSelectedPhoto();
        // Any touch on the background picture deselects all stickers and hides bottomLayout;
        // returning false leaves the event to editImage.
        editImage.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refreshStickerSelection(SIX_PhotoActivity.this);
                bottomLayout.setVisibility(View.GONE);
                return false;
            }
        });

        // hide the stickers while the button is held down
        hideShowButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing the button shows every sticker again.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    for (StickerView stickerView : stickers
                            ) {
                      stickerView.showSticker();
                    }
                }

                // Pressing hides each sticker and clears the selection, and the clearing is
                // repeated once per sticker.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (StickerView stickerView : stickers
                            ) {

                        stickerView.hideSticker();
                        refreshStickerSelection(SIX_PhotoActivity.this);
                    }
                }

                return true;
            }
        });

    }

    /**
     * Reconfigures ImageLoader on every call: a 2*1024*1024 = 2,097,152 byte LRU memory cache, a
     * 52,428,800 byte disk cache and newest tasks first. The display options show six_icon on
     * failure, honor EXIF rotation and cache decoded images in memory.
     */
    public void addSticker(Uri uri) {
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
                this);
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        configBuilder.diskCacheSize(50 * 1024 * 1024);
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).showImageOnFail(R.drawable.six_icon).considerExifParams(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        String imageuri = uri.toString();


        // Existing stickers are deselected before the new one is created.
        clearStickerSelection();
        // Bumped before use, so ids start at 1 and are not reused within this activity.
        stickerIdCounter++;
        StickerView stickerView = new StickerView(this,displayOptions, imageuri);
        stickerView.setOpacity(255.0F);
        stickerView.setId(stickerIdCounter);
        // Added as the last child of editFrame, so it is drawn over the children already there.
        editFrame.addView(stickerView);

        // add to stickers array
        stickers.add(stickerView);

        // set StickerClickListener for this
        // StickerView
        stickerView
                .setOnClickListener(new StickerClickListener(stickerView));

    }


    /**
     * Loads the full-size image behind the given uri.
     */
    public Bitmap loadBitmap(Uri imageUri) throws IOException {
        // Decodes at full resolution with no downsampling and throws IOException when the uri
        // cannot be read.
        return MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

    }

    /**
     * Walks editFrame's children rather than the stickers list, resolving each StickerView by its
     * id and calling deselect.
     */
    public final void clearStickerSelection() {
        for (int i = 0; i < editFrame.getChildCount(); i++) {
            if (editFrame.getChildAt(i) instanceof StickerView) {
                StickerView stickerView = findViewById(editFrame
                        .getChildAt(i).getId());
                stickerView.deselect();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each banner is released only if it was created; unityBanner exists only after a failed
        // AdMob load.
        if (adView != null)
            adView.destroy();
        if (unityBanner != null)
            unityBanner.destroy();
    }

    /**
     * One listener per sticker, bound to that sticker.
     */
    public class StickerClickListener implements View.OnClickListener {

        public final StickerView sticker;

        public StickerClickListener(StickerView sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View view) {


            // Records the tapped sticker and moves it to the end of editFrame's children so it
            // draws above the others, then clears selection on every sticker, this one included.
            selectedSticker = sticker;
            selectedSticker.bringToFront();

            refreshStickerSelection(SIX_PhotoActivity.this);
        }
    }

}
