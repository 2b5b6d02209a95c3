package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivivia.framework.FwManager;

/**
 * 网络状态
 */
public final class NetworkHelper {

    /**
     * Tips that need the network are hidden while no network is connected.
     */
    public static boolean shouldHideTips() {
        ConnectivityManager manager = (ConnectivityManager) FwManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one still connecting, counts as offline.
        return info == null || !info.isConnected();
    }
}
