/*
 * Pairs the pay config with the coupon state that PayPresenter hands to the pay view after a
 * successful request.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.CouponState;
import com.brivivia.sdk.common.entity.PayConfigInfo;

/**
 * 支付信息请求结果
 */
public class PayInfoResult {

    private final PayConfigInfo payConfig;

    /**
     * Null for an amount-only request.
     */
    private final CouponState couponState;

    /**
     * Both values are stored as given; only couponState is documented as nullable.
     */
    public PayInfoResult(PayConfigInfo payConfig, CouponState couponState) {
        this.payConfig = payConfig;
        this.couponState = couponState;
    }

    public PayConfigInfo getPayConfig() {
        return payConfig;
    }

    public CouponState getCouponState() {
        return couponState;
    }
}
