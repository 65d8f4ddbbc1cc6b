/*
 * Drives the app's launch path under Robolectric and checks where each answer to the permission
 * prompt leads. launch gets the launcher intent from the package manager and opens it. It then
 * reads the permissions the splash screen requested and answers them. When it grants them, it
 * grants them in the shadow application first. mainScreen builds on launch so the other test
 * classes can start from a ready main screen. The tests check the toast texts, the detour to app
 * settings after a denial, and the intents behind the main screen's buttons.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CreationActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_MainActivity;
import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.InterstitialAd;

/**
 * Starts the app as a user does: the manifest's launcher under MyApplication, the storage
 * permissions answered at the prompt, the splash time let run. The main screen it lands on is
 * saved as target/main-screen.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Storage permissions that the denial test grants before it comes back from the settings
     * screen.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Opens the launcher screen and answers its permission prompt. */
    static Activity launch(boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.open(launcher);
        assertTrue(splash instanceof SIX_SplashScreenActivity);
        // The permissions come from the splash screen's own request, so the answer below matches
        // whatever it asked for.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash).getNextStartedActivity(); // the system's prompt
        if (grant) {
            // Granting in the shadow application makes later permission checks agree with the
            // answer passed to onRequestPermissionsResult.
            shadowOf(app).grantPermissions(asked);
        }
        // The same answer is used for every entry, so the prompt is either granted or denied as a
        // whole.
        int answer = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The results array has two entries, one per requested permission, so this expects the
        // prompt to have asked for exactly two.
        splash.onRequestPermissionsResult(1, asked, new int[]{answer, answer});
        // Lets the splash screen's timeout elapse so its delayed move to the next screen can run.
        Screens.idle(SIX_SplashScreenActivity.SPLASH_TIME_OUT);
        return splash;
    }

    /** The main screen, reached from the app's start with the permissions granted. */
    static SIX_MainActivity mainScreen() throws Exception {
        return Screens.next(launch(true));
    }

    @Test
    public void startsOnTheMainScreen() throws Exception {
        SIX_MainActivity main = mainScreen();
        // This toast shows that the granted branch of the permission callback ran.
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        Screens.screenshot(main, "main-screen");
    }

    @Test
    public void deniedPermissionOpensTheAppSettingsAndGoesOnOnceGranted() throws Exception {
        Activity splash = launch(false);
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        Screens.screenshot(splash, "launch-screen");
        // After a denial, the splash screen starts the app-details settings screen for this
        // package instead of the main screen.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        assertNull("no main screen yet", shadowOf(splash).getNextStartedActivity());
        shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        // The result code is RESULT_CANCELED, yet the main screen still follows, so the splash
        // screen goes on because of the now-granted permissions and not the code.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Screens.idle(SIX_SplashScreenActivity.SPLASH_TIME_OUT);
        assertEquals(SIX_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creationsOpenAfterTheInterstitialAndAgainBeforeTheNextOneLoads() throws Exception {
        SIX_MainActivity main = mainScreen();
        InterstitialAd ad = new InterstitialAd();
        // Swapping in this ad lets the test dismiss it by hand through its callback.
        main.interstitialAd = ad;
        main.findViewById(R.id.btnCreation).performClick();
        // The dismissal, driven through the ad's own callback, is what the test expects to open
        // the creation screen.
        ad.callback.onAdDismissed();
        assertEquals(SIX_CreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnCreation).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // The second tap runs with the same ad, already dismissed. The null check turns a missing
        // start into an assertion failure instead of a NullPointerException.
        assertEquals(SIX_CreationActivity.class.getName(), again == null ? null : again.getComponent().getClassName());
    }

    @Test
    public void mainButtonsOpenWhatTheySay() throws Exception {
        SIX_MainActivity main = mainScreen();
        Screens.tap(main, R.id.btnGallery);
        // Gallery starts a chooser for a result, and the ACTION_PICK intent is wrapped inside it
        // as EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Screens.tap(main, R.id.btnCreation);
        assertEquals(SIX_CreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(main, R.id.btnrate);
        // Rate must open a URI ending in this package's id, and privacy must open any URI that
        // contains the word privacy.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=" + main.getPackageName()));
        Screens.tap(main, R.id.prii);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("privacy"));
    }
}
