/*
 * Prepares shared external storage and the lifecycle start-up provider before MyApplication's own
 * onCreate runs, so the app's start-up sees both.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder.SIX_Activities.SIX_CreationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import unnamed.ProcessLifecycleOwnerInitializer;

/**
 * MyApplication as the system starts it: the manifest's start-up provider is created first,
 * which Robolectric leaves out. External storage is one folder for every test, emptied at each
 * start, as a device has one: FileProvider keeps the roots it found for the process.
 */
public class TestMyApplication extends MyApplication {
    public static final File EXTERNAL = new File("target/external").getAbsoluteFile();

    @Override
    public void onCreate() {
        // Emptying the folder before mkdirs means files left by an earlier test cannot leak into
        // this one.
        SIX_CreationActivity.deleteRecursive(EXTERNAL);
        EXTERNAL.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        // Android creates manifest providers before Application.onCreate, so this runs ahead of
        // super.onCreate to keep that order.
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create();
        super.onCreate();
    }
}
