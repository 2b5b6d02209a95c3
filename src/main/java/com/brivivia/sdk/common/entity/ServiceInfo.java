/*
 * Carries nothing through a Parcel: writeToParcel is empty and the Parcel constructor reads
 * nothing, so the receiver gets a fresh empty instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客服信息
 */
public class ServiceInfo implements Parcelable {

    public ServiceInfo() {
    }

    public ServiceInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this by name; createFromParcel calls the Parcel constructor, which reads no
     * bytes.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
