/*
 * Sets up app-wide services when the process starts. It initializes the mobile ads SDK with a
 * completion listener that does nothing. It creates an AppOpenManager, which registers its own
 * lifecycle callbacks in its constructor and so needs nothing more here. It also configures the
 * shared ImageLoader once, with memory and disk caching and debug logging as the default display
 * options.
 */
package com.obmetra.wide.apps.SixPackPhotoEditor_AbsChestMuscleBuilder;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import unnamed.InitializationStatus;
import unnamed.MobileAds;
import unnamed.OnInitializationCompleteListener;

public class MyApplication extends Application {
    public AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build())
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

    }
}
