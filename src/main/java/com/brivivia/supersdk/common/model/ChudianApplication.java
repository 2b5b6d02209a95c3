package com.brivivia.supersdk.common.model;

import android.app.Application;

/**
 * The game's Application extends this, so the SDK is initialised when the process starts.
 */
public class ChudianApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Throws IllegalStateException, stopping startup, when the manifest's plugin cannot be
        // created.
        ChudianSDK.init(this);
    }
}
