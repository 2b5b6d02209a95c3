/*
 * A Parcelable that holds no data, so its parcel form is empty and every instance created by
 * CREATOR is a fresh blank object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告、推广位信息
 */
public class BannerMsgInfo implements Parcelable {

    public BannerMsgInfo() {
    }

    public BannerMsgInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BannerMsgInfo> CREATOR = new Creator<BannerMsgInfo>() {
        @Override
        public BannerMsgInfo createFromParcel(Parcel source) {
            return new BannerMsgInfo(source);
        }

        @Override
        public BannerMsgInfo[] newArray(int size) {
            return new BannerMsgInfo[size];
        }
    };
}
