package com.brivivia.sdk.common.pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.ui.activity.PayOrderActivity;

/**
 * 发起支付
 */
public final class PayLauncher {

    /**
     * Opens PayOrderActivity, which places the order and answers request code 16. The from
     * argument names the calling page (1 is the pay screen) and is not sent. Returns true, as the
     * payment is under way until that answer arrives.
     */
    public static boolean startPay(Activity activity, int payType, int from, PayInfo payInfo) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        // PayOrderActivity reads these under the keys "paytype" and "payinfo".
        intent.putExtra("paytype", payType);
        intent.putExtra("payinfo", payInfo);
        // The answer reaches the caller's onActivityResult with request code 16.
        activity.startActivityForResult(intent, 16);
        return true;
    }
}
