package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import org.robolectric.Robolectric;

import unnamed.ProcessLifecycleOwnerInitializer;

/**
 * MyApplication as the system starts it: the manifest's start-up provider is created first,
 * which Robolectric leaves out.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create();
        super.onCreate();
    }
}
