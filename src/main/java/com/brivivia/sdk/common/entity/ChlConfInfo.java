/*
 * Holds the channel's icon URL and four pay-method switches, filled by Gson from the "chlconf"
 * part of the init answer through the SerializedName keys and read only through getters. A switch
 * missing from the JSON stays 0, which the field comments treat as off. The parcel writes and
 * reads the five fields in one shared order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道配置
 */
public class ChlConfInfo implements Parcelable {

    /**
     * 渠道图标地址
     */
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * 支付宝支付开关，1开启
     */
    @SerializedName("alipay")
    private int alipay;

    /**
     * 微信支付开关，1开启
     */
    @SerializedName("wechat")
    private int wechat;

    /**
     * 金币支付开关，1开启
     */
    @SerializedName("gold")
    private int gold;

    /**
     * 点券支付开关，1开启
     */
    @SerializedName("voucher")
    private int voucher;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAlipay() {
        return alipay;
    }

    public int getWechat() {
        return wechat;
    }

    public int getGold() {
        return gold;
    }

    public int getVoucher() {
        return voucher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeInt(this.alipay);
        dest.writeInt(this.wechat);
        dest.writeInt(this.gold);
        dest.writeInt(this.voucher);
    }

    /**
     * Leaves the URL null and every switch at 0 until Gson or the parcel fills them.
     */
    public ChlConfInfo() {
    }

    /**
     * Must mirror writeToParcel: the icon string first, then the four switches as ints.
     */
    public ChlConfInfo(Parcel in) {
        this.iconUrl = in.readString();
        this.alipay = in.readInt();
        this.wechat = in.readInt();
        this.gold = in.readInt();
        this.voucher = in.readInt();
    }

    public static final Creator<ChlConfInfo> CREATOR = new Creator<ChlConfInfo>() {
        @Override
        public ChlConfInfo createFromParcel(Parcel source) {
            return new ChlConfInfo(source);
        }

        @Override
        public ChlConfInfo[] newArray(int size) {
            return new ChlConfInfo[size];
        }
    };
}
