package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.data.remote.ApiHost;

/**
 * 客服与充值页面入口
 */
public final class CustomerServiceHelper {

    public static void openGoldRecharge() {
        openRecharge("gold");
    }

    public static void openVoucherRecharge() {
        openRecharge("voucher");
    }

    /**
     * Opens the server's recharge page in the browser, from the current activity when there is
     * one, otherwise from the app context as a new task.
     */
    private static void openRecharge(String type) {
        // Every "/?" is removed before the path is added: a base of "host/?" gives
        // "host/html/recharge.html?type=gold".
        String url = ApiHost.getBaseUrl().replace("/?", "") + "/html/recharge.html?type=" + type;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting an activity from a non-activity context needs NEW_TASK, or Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FwManager.getContext().startActivity(intent);
        }
    }
}
