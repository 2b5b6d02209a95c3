/*
 * Models one payment record row, filled by Gson from server JSON and passed between components as
 * a Parcelable. Besides the server fields it carries isExpand, a toggle for whether the row is
 * shown expanded, which travels in the Parcel with the other fields. The amount is exposed only as
 * text through getFormattedMoney.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.CurrencyUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 支付记录
 */
public class PayRecordInfo implements Parcelable {

    /**
     * 订单号
     */
    @SerializedName("orderid")
    private String orderId;

    /**
     * 支付金额
     */
    @SerializedName("money")
    private double money;

    /**
     * 支付方式
     */
    @SerializedName("paytypedesc")
    private String payTypeDesc;

    /**
     * 支付目标
     */
    @SerializedName("targetdesc")
    private String targetDesc;

    /**
     * 提示信息
     */
    @SerializedName("tip")
    private String tip;

    /**
     * 支付时间
     */
    @SerializedName("time")
    private long time;

    /**
     * 支付时间描述
     */
    @SerializedName("timestring")
    private String timeStr;

    /**
     * 是否展开
     */
    @SerializedName("isExpand")
    private boolean isExpand;

    /**
     * Changes only local state. It is also bound to the JSON key "isExpand", so a response
     * containing that key would set the initial value.
     */
    public void setIsExpand(boolean expand) {
        isExpand = expand;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTip() {
        return tip;
    }

    public boolean isExpand() {
        return isExpand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeDouble(this.money);
        dest.writeString(this.payTypeDesc);
        dest.writeString(this.targetDesc);
        dest.writeString(this.tip);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        // Stored as one byte, 1 for true and 0 for false, and read back with != 0. Any non-zero
        // byte therefore counts as expanded.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    public PayRecordInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: orderId, money, payTypeDesc,
     * targetDesc, tip, time, timeStr, isExpand.
     */
    public PayRecordInfo(Parcel in) {
        this.orderId = in.readString();
        this.money = in.readDouble();
        this.payTypeDesc = in.readString();
        this.targetDesc = in.readString();
        this.tip = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.isExpand = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayRecordInfo> CREATOR = new Parcelable.Creator<PayRecordInfo>() {
        @Override
        public PayRecordInfo createFromParcel(Parcel source) {
            return new PayRecordInfo(source);
        }

        @Override
        public PayRecordInfo[] newArray(int size) {
            return new PayRecordInfo[size];
        }
    };

    /**
     * The raw double has no getter. This method hands it to CurrencyUtil.formatNumber with 3 as
     * the second argument and returns the resulting text.
     */
    public String getFormattedMoney() {
        return CurrencyUtil.formatNumber(money, 3);
    }

}
