package com.brivivia.sdk.common.core;

import android.app.Activity;

import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.SdkParams;

import java.lang.ref.WeakReference;

/**
 * The SDK's process state: the game's params, its listeners and the game activity in front.
 */
public final class SdkCore {
    /**
     * Null until BTGoSDK.init, and stays null if init was given null params.
     */
    private static SdkParams sParams;
    private static OnLoginListener sLoginListener;
    private static OnPayListener sPayListener;
    /**
     * Held weakly so this static never keeps a closed activity alive; getActivity can return null.
     */
    private static WeakReference<Activity> sActivity = new WeakReference<>(null);

    public static SdkParams getParams() {
        return sParams;
    }

    public static void setParams(SdkParams params) {
        sParams = params;
    }

    public static OnLoginListener getLoginListener() {
        return sLoginListener;
    }

    public static void setLoginListener(OnLoginListener listener) {
        sLoginListener = listener;
    }

    /**
     * The listener of the last BTGoSDK.pay; a later pay replaces it.
     */
    public static OnPayListener getPayListener() {
        return sPayListener;
    }

    public static void setPayListener(OnPayListener listener) {
        sPayListener = listener;
    }

    public static Activity getActivity() {
        return sActivity.get();
    }

    /**
     * A new reference each time; passing null clears it.
     */
    public static void setActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }
}
