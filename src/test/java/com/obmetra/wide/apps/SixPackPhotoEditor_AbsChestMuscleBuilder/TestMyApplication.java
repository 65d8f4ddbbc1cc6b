package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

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
        empty(EXTERNAL);
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create();
        super.onCreate();
    }

    static void empty(File folder) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            empty(file);
            file.delete();
        }
    }
}
