/*
 * Loads and shows a full-screen app-open ad each time the app process comes to the foreground. The
 * constructor registers the object for per-activity callbacks and for process lifecycle events.
 * The activity callbacks keep currentActivity on the last started or resumed activity. The process
 * ON_START event calls showAdIfAvailable, which shows the cached ad on that activity or requests
 * one. A loaded ad waits in appOpenAd until it is dismissed or fails to show, and then loadAd asks
 * for a replacement, while the static showingAd flag keeps a second show from starting while one
 * is on screen.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import unnamed.AdDismissListener;
import unnamed.AdError;
import unnamed.AdRequest;
import unnamed.AppOpenAd;
import unnamed.ProcessLifecycleOwner;
import unnamed.ShowError;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show;
     * isAdAvailable looks only at this field.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.LoadCallback loadCallback;
    /**
     * Static, and filled from a string resource by the constructor.
     */
    public static String adUnitId =null;
    public final Application application;
    /**
     * Static, so it is shared by all instances: onAdShown sets it and onAdDismissed clears it.
     */
    public static boolean showingAd = false;
    /**
     * The activity the ad is shown on: the last one started or resumed, and null after any
     * activity is destroyed.
     */
    public Activity currentActivity;

    public AppOpenManager(Application application1) {
        application = application1;
        application1.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adUnitId = application.getString(R.string.app_open);
    }

    public void loadAd() {
        // A cached ad is never replaced. So when showAdIfAvailable reaches its else branch while
        // an ad is on screen, this call requests nothing.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.LoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Only success stores the ad. A failure leaves it null, so the next foreground
                // start tries again through showAdIfAvailable.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(AdError loadAdError) {
            }
        };
        AdRequest request = createAdRequest();
        AppOpenAd.load(application, adUnitId, request,
                1, loadCallback);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.AdRequestBuilder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        if (!showingAd && isAdAvailable()) {
            Toast.makeText(currentActivity,"will show ad",Toast.LENGTH_SHORT).show();
            Log.d("AppOpenManager", "Will show ad.");
            AdDismissListener fullScreenContentCallback =
                    new AdDismissListener() {
                        @Override
                        public void onAdDismissed() {
                            // Cleared before loadAd runs, because loadAd returns early while an ad
                            // is held.
                            appOpenAd = null;
                            setShowingAd(false);
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShow(ShowError adError) {
                            // An ad that can't be shown, for example an expired one, is dropped
                            // like a dismissed one, so that a new one is requested.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdShown() {
                            setShowingAd(true);
                        }

                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }
    public static boolean setShowingAd(boolean showingAd) {
        AppOpenManager.showingAd = showingAd;
        return showingAd;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

}
