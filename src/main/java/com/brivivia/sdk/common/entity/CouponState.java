/*
 * The coupon answer for an order: how many coupons apply, whether coupons are allowed, a tip for
 * when they are not, and the coupon list, all mapped by Gson keys. Unlike CouponInfo it is not
 * Parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 代金券状态
 */
public class CouponState {

    /**
     * 可用代金券数量
     */
    @SerializedName("count")
    private int count;

    /**
     * 是否支持代金券，1 支持
     */
    @SerializedName("support_flag")
    private int supportFlag;

    /**
     * 不支持代金券时的提示
     */
    @SerializedName("tip")
    private String tip;

    /**
     * 可用代金券列表
     */
    @SerializedName("list")
    private List<CouponInfo> coupons;

    public int getCount() {
        return count;
    }

    public int getSupportFlag() {
        return supportFlag;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Null when the answer has no "list" key.
     */
    public List<CouponInfo> getCoupons() {
        return coupons;
    }
}
