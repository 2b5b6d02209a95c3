package com.brivivia.sdk.presenter;

import com.brivivia.sdk.common.entity.CouponState;
import com.brivivia.sdk.common.entity.PayConfigInfo;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.data.remote.ApiRequest;
import com.brivivia.sdk.data.remote.task.PayInfoError;
import com.brivivia.sdk.data.remote.task.PayInfoResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页数据加载
 */
public class PayPresenter {

    /**
     * Calls arrive on the main thread because ApiRequest delivers there.
     */
    public interface PayView {
        void showLoading();

        void showProgress();

        void onPayInfoLoaded(PayInfoResult result);

        void onPayInfoError(PayInfoError error);

        void onPayInfoFailed();

        void onCouponUnavailable();
    }

    private final PayView view;

    public PayPresenter(PayView view) {
        this.view = view;
    }

    /**
     * Loads the pay config and the coupon state. An answer without a coupon state goes to
     * onCouponUnavailable. A refusal that still carries a config goes to onPayInfoError.
     */
    public void loadInitData(String user, String token, double money) {
        // A full load shows the loading state, while loadPayAmount uses showProgress instead.
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("username", user);
        params.put("token", token);
        // Sent as Java's double text, so 6 becomes "6.0".
        params.put("money", String.valueOf(money));
        ApiRequest.post("payinit", params, new PayCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                // This is checked before anything is parsed, so a success without "couponstate"
                // never reaches onPayInfoLoaded, even when it carries a config.
                if (!data.has("couponstate")) {
                    view.onCouponUnavailable();
                    return;
                }
                Gson gson = new Gson();
                PayConfigInfo payConfig = gson.fromJson(data.get("payconfig"), PayConfigInfo.class);
                CouponState couponState = gson.fromJson(data.get("couponstate"), CouponState.class);
                view.onPayInfoLoaded(new PayInfoResult(payConfig, couponState));
            }
        });
    }

    /**
     * Asks only for the amount to pay with the given coupon and subsidy choice. The result carries
     * no coupon state. The account comes from UserAccount.
     */
    public void loadPayAmount(double money, String coupon, int useSubsidy) {
        view.showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("username", UserAccount.getUserName());
        params.put("token", UserAccount.getToken());
        params.put("money", String.valueOf(money));
        // A null coupon is sent as an empty "couponid" field.
        params.put("couponid", coupon);
        params.put("use_subsidy", String.valueOf(useSubsidy));
        ApiRequest.post("payamount", params, new PayCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                // No "couponstate" is read here. The result's coupon state stays null, so the view
                // must keep the one from loadInitData.
                PayConfigInfo payConfig = new Gson().fromJson(data.get("payconfig"), PayConfigInfo.class);
                view.onPayInfoLoaded(new PayInfoResult(payConfig, null));
            }
        });
    }

    /**
     * A refusal that still carries a config goes to onPayInfoError; any other refusal, and a
     * failed request, to onPayInfoFailed.
     */
    private abstract class PayCallback implements ApiRequest.Callback {
        @Override
        public void onError(int state, String msg, JsonObject data) {
            // A JSON-null "payconfig" still counts as present and gives a PayInfoError with a null
            // config.
            if (data != null && data.has("payconfig")) {
                view.onPayInfoError(new PayInfoError(new Gson().fromJson(data.get("payconfig"), PayConfigInfo.class)));
            } else {
                view.onPayInfoFailed();
            }
        }

        @Override
        public void onFailed(String reason) {
            // The reason is dropped, and the view gets no detail of the failure.
            view.onPayInfoFailed();
        }
    }
}
