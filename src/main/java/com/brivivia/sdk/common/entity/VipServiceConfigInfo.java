/*
 * Holds no fields; writeToParcel and the Parcel constructor do nothing, so an instance round-trips
 * through a Parcel as a fresh empty object of this type.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VIP服务配置
 */
public class VipServiceConfigInfo implements Parcelable {

    public VipServiceConfigInfo() {
    }

    public VipServiceConfigInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * createFromParcel hands the parcel to the Parcel constructor, which consumes no bytes;
     * newArray returns an array of nulls.
     */
    public static final Creator<VipServiceConfigInfo> CREATOR = new Creator<VipServiceConfigInfo>() {
        @Override
        public VipServiceConfigInfo createFromParcel(Parcel source) {
            return new VipServiceConfigInfo(source);
        }

        @Override
        public VipServiceConfigInfo[] newArray(int size) {
            return new VipServiceConfigInfo[size];
        }
    };
}
