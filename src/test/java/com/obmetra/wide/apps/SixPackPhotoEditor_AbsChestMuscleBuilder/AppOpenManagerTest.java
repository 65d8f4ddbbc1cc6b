/*
 * Checks how the application's AppOpenManager asks for app-open ads as the splash screen goes to
 * and from the foreground. Each new load request shows up as loadCallback changing identity, so
 * the test compares callback references instead of counting calls. The test follows three steps.
 * First a request gets no ad. Then the next foreground asks again. Finally an ad is delivered,
 * fails to show, and is dropped.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppOpenAd;
import unnamed.ShowError;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void asksForAnAdOnEachForegroundWhileNoneIsFilled() {
        AppOpenManager manager = ((MyApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        ActivityController<SIX_SplashScreenActivity> screen = Robolectric.buildActivity(SIX_SplashScreenActivity.class).setup();
        AppOpenAd.LoadCallback first = manager.loadCallback;
        assertNotNull("the first start asks for an ad", first);
        assertSame(screen.get(), manager.currentActivity);
        Screens.idle(0);
        // No onAdLoaded has been delivered yet, so the manager must still report no ad.
        assertFalse("no fill", manager.isAdAvailable());

        screen.pause().stop().restart().resume();
        assertNotSame("the next foreground asks again", first, manager.loadCallback);

        AppOpenAd ad = new AppOpenAd();
        manager.loadCallback.onAdLoaded(ad);
        screen.pause().stop().restart().resume();
        AppOpenAd.LoadCallback shown = manager.loadCallback;
        // A failed show must drop the held ad and also start a new load, which appears as a
        // different loadCallback.
        ad.callback.onAdFailedToShow(new ShowError(0, "expired"));
        assertFalse("an ad that failed to show is dropped", manager.isAdAvailable());
        assertNotSame("and another is asked for", shown, manager.loadCallback);
    }
}
