package com.brivivia.framework;

import android.content.Context;

/**
 * Holds the application context that the framework helpers and SdkSettings read.
 */
public final class FwManager {
    /**
     * Null until init has run, and the helpers here use it without a null check.
     */
    private static Context sContext;

    /**
     * Keeps the application context, so a passed activity is not leaked.
     */
    public static void init(Context context) {
        // The context must not be null, since getApplicationContext is called on it.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
