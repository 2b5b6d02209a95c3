/*
 * Parcelable that carries no data: both halves of the parcel contract are empty, so unparceling
 * gives a fresh instance with nothing set, whatever the sender held.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠分配置
 */
public class GivingScoreInfo implements Parcelable {

    public GivingScoreInfo() {
    }

    public GivingScoreInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means the object flattens no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GivingScoreInfo> CREATOR = new Creator<GivingScoreInfo>() {
        @Override
        public GivingScoreInfo createFromParcel(Parcel source) {
            return new GivingScoreInfo(source);
        }

        @Override
        public GivingScoreInfo[] newArray(int size) {
            return new GivingScoreInfo[size];
        }
    };
}
