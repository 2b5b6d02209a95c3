/*
 * Gson model of the pay config the server returns: each field is filled from the JSON key in its
 * @SerializedName, and the class offers getters only, so an instance is read-only to callers once
 * parsed.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 支付配置
 */
public class PayConfigInfo {

    /**
     * 应付金额（元）
     */
    @SerializedName("money")
    private double money;

    /**
     * 使用补贴后的应付金额（元）
     */
    @SerializedName("subsidy_money")
    private double subsidyMoney;

    /**
     * 备注
     */
    @SerializedName("remark")
    private String remark;

    /**
     * 补贴活动名称，为空时没有补贴活动
     */
    @SerializedName("activity_name")
    private String activityName;

    /**
     * 补贴余额描述
     */
    @SerializedName("subsidy_balance")
    private String subsidyBalance;

    /**
     * 补贴说明
     */
    @SerializedName("tip_text")
    private String tipText;

    /**
     * Both amounts are double yuan; a key absent from the JSON leaves 0.0.
     */
    public double getMoney() {
        return money;
    }

    public double getSubsidyMoney() {
        return subsidyMoney;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Null when the key is absent from the JSON, as Gson leaves unset fields at their defaults, so
     * callers should treat null like empty.
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * Already formatted by the server, for example "10.00元".
     */
    public String getSubsidyBalance() {
        return subsidyBalance;
    }

    public String getTipText() {
        // Null when the JSON has no tip_text key.
        return tipText;
    }
}
