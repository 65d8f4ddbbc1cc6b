/*
 * Splash screen that makes sure storage read and write permissions are granted before moving to
 * the main screen. At or below API 21, or when both are already granted, proceed waits
 * SPLASH_TIME_OUT ms and then swaps to SIX_MainActivity. Otherwise both permissions are requested.
 * If either is denied, the app's settings page is opened, and on return the write permission is
 * checked again. The delayed start is removed in onDestroy.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.R;

public class SIX_SplashScreenActivity extends Activity {
    /**
     * Index 0 is the write permission, the only one checked again after a visit to settings.
     */
    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public boolean sentToSettings = false;
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    public SharedPreferences permissionStatus;
    /**
     * Delay in milliseconds, so 4000 is four seconds before the main screen opens.
     */
    public static int SPLASH_TIME_OUT = 4000;
    public Handler splashHandler = new Handler();

    public final void checkPermissions() {
        checkAndRequestRuntimePermissions();
    }

    public final void checkAndRequestRuntimePermissions() {
        // LOLLIPOP is API 21; at or below it, permissions are granted at install time, so no
        // runtime check is made.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP || checkAndRequestPermissions()) {
            proceed();
        } else {
            requestStoragePermissions();
        }
    }

    public final void proceed() {
        navigateToMain();
    }

    /**
     * Only checks: true when both storage permissions are granted; nothing is requested here.
     */
    public final boolean checkAndRequestPermissions() {
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        return storagePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                REQUEST_PERMISSIONS
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // Only the write permission is checked; if it is still denied, nothing happens and the
            // splash stays open.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                proceed();
            }
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (sentToSettings) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                proceed();
            }
        }
    }

    /**
     * Each call posts a new delayed start on splashHandler; the task finishes the splash and opens
     * the main screen.
     */
    public final void navigateToMain() {
        splashHandler.postDelayed(new Runnable() {
            public void run() {
                SIX_SplashScreenActivity.this.finish();
                SIX_SplashScreenActivity.this.startActivity(new Intent(SIX_SplashScreenActivity.this, SIX_MainActivity.class));
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.six_activity_splash_screen);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        checkPermissions();
    }

    @Override
    public void onStop() {
        // Clears the keep-screen-on flag set in onCreate once the splash is no longer visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Leaving during the splash time opens no main screen behind the user's back.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // both requested storage permissions must be granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
                    proceed();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                    // The app's settings page lets the user grant them; onActivityResult goes on
                    // once they are.
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)), REQUEST_PERMISSION_SETTING);
                }
            }
            break;
        }
    }
}
