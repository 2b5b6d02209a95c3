/*
 * One coupon as read from JSON: its id, the spend that unlocks it and the amount it takes off,
 * both in whole yuan per the field comments. It parcels these three fields in a fixed order and
 * otherwise offers only getters.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 代金券
 */
public class CouponInfo implements Parcelable {

    /**
     * 代金券id
     */
    @SerializedName("couponid")
    private String couponId;

    /**
     * 满多少可用（元）
     */
    @SerializedName("min_amount")
    private int minAmount;

    /**
     * 抵扣金额（元）
     */
    @SerializedName("deduct_amount")
    private int deductAmount;

    public String getCouponId() {
        return couponId;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getDeductAmount() {
        return deductAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeInt(this.minAmount);
        dest.writeInt(this.deductAmount);
    }

    public CouponInfo() {
    }

    /**
     * Reads id, then minimum, then deduction, matching writeToParcel; swapping the two int reads
     * would swap the amounts.
     */
    public CouponInfo(Parcel in) {
        this.couponId = in.readString();
        this.minAmount = in.readInt();
        this.deductAmount = in.readInt();
    }

    /**
     * Declared as Parcelable.Creator, the same type the other entities name as Creator.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
