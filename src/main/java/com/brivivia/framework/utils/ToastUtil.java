package com.brivivia.framework.utils;

import android.widget.Toast;

import com.brivivia.framework.FwManager;

public final class ToastUtil {
    /**
     * Uses the application context, so it still shows after the calling screen has closed.
     */
    public static void show(String msg) {
        // Needs FwManager.init first; before it the context is null.
        Toast.makeText(FwManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
