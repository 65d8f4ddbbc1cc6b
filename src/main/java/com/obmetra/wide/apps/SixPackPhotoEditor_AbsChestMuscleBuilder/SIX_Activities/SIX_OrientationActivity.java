/*
 * Lets the user rotate and flip one picture and hands the result back to the caller. onCreate
 * reads the picture from the shared EditorState and gives it to imageEditor. After a 500 ms delay
 * it sizes editFrame and editImage to the picture scaled into the frame. Rotation turns the
 * editImage view itself, while flips toggle flags on imageEditor and redisplay its
 * getEditedBitmap(). Next snapshots editFrame into EditorState.resultBitmap and finishes with
 * RESULT_OK; a network check decides whether the AdMob banner is loaded, with a Unity banner
 * created if that load fails.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.unity3d.services.banners.UnityBannerSize;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

import unnamed.AdError;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.EditorState;
import unnamed.ImageEditor;

public class SIX_OrientationActivity extends Activity implements View.OnClickListener {
    public ImageView nextButton, backButton, flipHorizontalButton, flipVerticalButton, rotateLeftButton, rotateRightButton, editImage;
    public FrameLayout editFrame;
    /**
     * Picture taken from EditorState.sourceBitmap in onCreate; scaleBitmapToFrame reads its size,
     * so it must be set before the delayed runnable runs.
     */
    public Bitmap sourceBitmap;

    /**
     * Created in initViews; holds the flip flags and produces the flipped bitmap shown after each
     * flip.
     */
    public ImageEditor imageEditor;

    public LinearLayout bottomBannerLayout;
    public RelativeLayout adContainer;
    public AdView adView;
    /**
     * Fallback banner, created at most once, by the first failed AdMob load; it stays null
     * otherwise, which onDestroy checks.
     */
    public com.unity3d.services.banners.BannerView unityBanner;
    /**
     * Carries the Appnext request to the AdMob adapter as network extras.
     */
    public Bundle extras;

    /**
     * Fits the picture inside editFrame keeping its aspect ratio: the longer side is matched to
     * the frame first, and if the other side then overflows, the picture is refitted to that side.
     * Example: a 3000x4000 picture in a 1080x1500 frame first becomes 1125x1500, which is too
     * wide, so it ends as 1080x1440. Integer division truncates, so a size can come out a pixel
     * short.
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

        // A frame that has not been laid out yet gives a size of 0 here, which createScaledBitmap
        // rejects with an exception.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                bitMapWidth, bitMapHeight, true);
        return scaledBitmap;
    }

    /**
     * Must run after setContentView, since it looks up views from that layout, and before onCreate
     * uses imageEditor. Each tool button and Next/Back share this activity's onClick.
     */
    public void initViews() {
        imageEditor = new ImageEditor(this);
        rotateLeftButton = findViewById(R.id.image_rotate_left);
        rotateRightButton = findViewById(R.id.image_rotate_right);
        flipHorizontalButton = findViewById(R.id.flip_horizontal);
        flipVerticalButton = findViewById(R.id.flip_vertical);
        editFrame = findViewById(R.id.fl_edit);
        editImage = findViewById(R.id.image_edit);
        nextButton = findViewById(R.id.btnNext);
        backButton = findViewById(R.id.btnBack);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Snapshots editFrame with its children as drawn, so the view rotation of editImage ends up in
     * the result along with the flipped bitmap.
     */
    public Bitmap captureEditedBitmap() {
        editFrame.postInvalidate();

        editFrame.setDrawingCacheEnabled(true);

        editFrame.buildDrawingCache();

        Bitmap resultingBitmap = Bitmap.createBitmap(editFrame
                .getDrawingCache());

        // The copy is made before the cache is released, so the returned bitmap does not depend on
        // it.
        editFrame.destroyDrawingCache();
        return resultingBitmap;
    }

    /**
     * A network that is still connecting counts as connected; only the absence of an active
     * network gives false.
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
     * The bitmap goes back through the static EditorState, not through the intent, which stays
     * empty; the caller must read EditorState.resultBitmap after RESULT_OK.
     */
    public void returnResult() {
        // generate result and set it to EditorState.resultBitmap
        EditorState.resultBitmap = captureEditedBitmap();
        // return success
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_rotate_left:
                // Rotation is cumulative and not wrapped: three left turns give -270 degrees,
                // which draws the same as 90.
                editImage.setRotation(editImage.getRotation() - 90);
                break;
            case R.id.image_rotate_right:
                editImage.setRotation(editImage.getRotation() + 90);
                break;
            case R.id.flip_horizontal:
                // Toggles the flag, then redisplays the bitmap imageEditor builds from its current
                // flags, so two taps return to the unflipped picture.
                if (imageEditor.isFlippedHorizontally()) {

                    imageEditor.setFlippedHorizontally(false);
                } else {

                    imageEditor.setFlippedHorizontally(true);
                }
                editImage.setImageBitmap(imageEditor.getEditedBitmap());
                break;
            case R.id.flip_vertical:
                if (imageEditor.isFlippedVertically()) {

                    imageEditor.setFlippedVertically(false);
                } else {

                    imageEditor.setFlippedVertically(true);
                }
                editImage.setImageBitmap(imageEditor.getEditedBitmap());
                break;
            case R.id.btnNext:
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

        // requestWindowFeature has to be called before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_orientation);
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
            // The Appnext request rides in the extras bundle registered for
            // AppnextAdMobBannerAdapter, so the AdMob banner can pass it to that adapter.
            AdRequest adRequest = new AdRequest.AdRequestBuilder().addNetworkExtrasBundle(AppnextAdMobBannerAdapter.class, extras).build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdEventListener() {

                @Override
                public void onAdFailedToLoad(AdError error) {
                    super.onAdFailedToLoad(error);
                    Log.e("#faill", error.getMessage());
                    bottomBannerLayout.setVisibility(View.VISIBLE);
                    // A second failure keeps the existing Unity banner instead of adding another
                    // one to bottomBannerLayout.
                    if (unityBanner != null) {
                        return;
                    }
                    unityBanner = new com.unity3d.services.banners.BannerView(SIX_OrientationActivity.this,getString(R.string.banner_id), new UnityBannerSize(320, 50));
                    bottomBannerLayout.addView(unityBanner);
                    unityBanner.load();
                }
            });
        } else {
            // Offline, both the ad container and the banner view are hidden and no request is
            // made.
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // find views
        initViews();
        // EditorState.sourceBitmap must be set by the caller before this activity starts.
        sourceBitmap = EditorState.sourceBitmap;
        // set original bitmap to be edited
        imageEditor.setSourceBitmap(sourceBitmap);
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
                // editImage is given the unscaled sourceBitmap; only its layout size comes from
                // the scaled copy.
                editImage.setImageBitmap(sourceBitmap);
            }
        }, 500);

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
        // Each banner is destroyed only if it exists; unityBanner stays null unless an AdMob load
        // failed.
        if (adView != null)
            adView.destroy();
        if (unityBanner != null)
            unityBanner.destroy();
    }
}
