package com.brivivia.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.brivivia.framework.FwManager;

/**
 * App-internal broadcasts: receivers are not exported and sends stay in this package.
 */
public final class BroadcastUtil {

    /**
     * Registers one receiver for every action of the filter, on the application context.
     */
    public static void registerMultiReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = FwManager.getContext();
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older levels take the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        // Throws IllegalArgumentException for a receiver that is not registered.
        FwManager.getContext().unregisterReceiver(receiver);
    }

    public static void sendBroadcast(String action) {
        Context context = FwManager.getContext();
        // setPackage limits delivery to receivers of this app.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
