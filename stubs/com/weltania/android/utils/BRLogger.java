/* Plain stand-in for the WeltaNia platform (another product), with only what ChuDianChannel uses. */
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {
    private static final String TAG = "WeltaNia";

    /** Formats with String.format and prints the line to standard output and the Android log. */
    public static void d(String format, Object... args) {
        String msg = String.format(format, args);
        System.out.println(TAG + ": " + msg);
        Log.d(TAG, msg);
    }
}
