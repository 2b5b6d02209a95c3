package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.content.Context;

public final class SdkFlowUtil {

    /**
     * The float ball may be touched only on a live activity; one that is closing is left alone.
     */
    public static boolean canHideFloatBall(Context context) {
        // A Context that is not an Activity, such as the application context, always gives false.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
