/*
 * Places the order from the PayInfo in its intent and shows only a spinner while the server
 * answers, then finishes with RESULT_OK and an intent carrying the outcome. A success copies
 * result, msg, outorderid and code from the answer; a refusal or a failed request reports result 2
 * with pay type -1. Back is ignored for the whole request, so the page can only close through
 * finishWithResult.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.data.remote.ApiRequest;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单并等待支付结果，结果以请求码 16 返回给支付页
 */
public class PayOrderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(this));
        TextView textView = new TextView(this);
        textView.setText("正在支付...");
        layout.addView(textView);
        setContentView(layout);

        // Defaults to 0 when the caller gives no pay type.
        int payType = getIntent().getIntExtra("paytype", 0);
        PayInfo payInfo = getIntent().getParcelableExtra("payinfo");
        Map<String, String> params = new HashMap<>();
        params.put("username", UserAccount.getUserName());
        params.put("token", UserAccount.getToken());
        params.put("paytype", String.valueOf(payType));
        // Sends the real amount, not a base price, along with the chosen coupon and subsidy flag
        // carried in payInfo.
        params.put("money", String.valueOf(payInfo.getRealMoney()));
        params.put("orderid", payInfo.getOrderId());
        params.put("couponid", payInfo.getCoupon());
        params.put("use_subsidy", String.valueOf(payInfo.getIsUseSubsidy()));
        params.put("roleid", payInfo.getRoleId());
        params.put("rolename", payInfo.getRoleName());
        params.put("serverid", payInfo.getServerId());
        params.put("ext", payInfo.getExt());
        ApiRequest.post("order", params, new ApiRequest.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                // Runs before finishing so the account balances are updated by the time the pay
                // page sees the result.
                UserAccount.updateBalances(data);
                // The answer's "code" is what goes out as pay_type. Each of these four members
                // must be present; the page finishes only after they are all read.
                finishWithResult(data.get("result").getAsInt(), data.get("msg").getAsString(),
                        data.get("outorderid").getAsString(), data.get("code").getAsInt());
            }

            @Override
            public void onError(int state, String msg, JsonObject data) {
                // A refusal keeps the server's message but has no order id, and it uses 2 and -1
                // as the failure result and pay type.
                finishWithResult(2, msg, null, -1);
            }

            @Override
            public void onFailed(String reason) {
                // Same as a refusal but with a fixed network message, since reason is not shown to
                // the user.
                finishWithResult(2, "网络异常，请稍后重试", null, -1);
            }
        });
    }

    /**
     * The page lives only while the order is out, so back is always ignored.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The only way the page ends. Even a failed order returns RESULT_OK, so the caller has to read
     * pay_result to tell success from failure.
     */
    private void finishWithResult(int payResult, String msg, String outOrderId, int payType) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", payResult);
        intent.putExtra("pay_msg", msg);
        intent.putExtra("pay_outorderid", outOrderId);
        intent.putExtra("pay_type", payType);
        // setResult must come before finish for the result to reach the calling activity.
        setResult(RESULT_OK, intent);
        finish();
    }
}
