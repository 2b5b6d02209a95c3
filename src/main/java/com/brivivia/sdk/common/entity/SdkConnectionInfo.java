/*
 * Empty Parcelable: the Parcel constructor reads nothing and writeToParcel writes nothing, so an
 * instance passed through an Intent or Bundle arrives as a new empty object.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK连接信息
 */
public class SdkConnectionInfo implements Parcelable {

    public SdkConnectionInfo() {
    }

    public SdkConnectionInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Must keep this exact name and be public static final for Android to unparcel the type.
     */
    public static final Creator<SdkConnectionInfo> CREATOR = new Creator<SdkConnectionInfo>() {
        @Override
        public SdkConnectionInfo createFromParcel(Parcel source) {
            return new SdkConnectionInfo(source);
        }

        @Override
        public SdkConnectionInfo[] newArray(int size) {
            return new SdkConnectionInfo[size];
        }
    };
}
