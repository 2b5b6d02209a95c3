/*
 * Sends debug lines to logcat, under the shared tag unless a caller passes its own.
 */
package com.brivivia.framework.debug;

import android.util.Log;

public final class LogUtil {
    public static final String TAG = "BTGoSDK";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
