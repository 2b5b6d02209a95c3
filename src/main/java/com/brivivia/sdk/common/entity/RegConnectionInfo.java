/*
 * Holds no fields; its Parcelable methods write and read nothing, so an instance crosses a Parcel
 * as a new empty object of the same type.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册页连接信息
 */
public class RegConnectionInfo implements Parcelable {

    public RegConnectionInfo() {
    }

    public RegConnectionInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, which consumes
     * no bytes.
     */
    public static final Creator<RegConnectionInfo> CREATOR = new Creator<RegConnectionInfo>() {
        @Override
        public RegConnectionInfo createFromParcel(Parcel source) {
            return new RegConnectionInfo(source);
        }

        @Override
        public RegConnectionInfo[] newArray(int size) {
            return new RegConnectionInfo[size];
        }
    };
}
