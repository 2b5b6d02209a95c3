/*
 * Empty Parcelable: it defines no fields, so writeToParcel writes nothing, the Parcel constructor
 * reads nothing, and an unparceled copy is just a new blank instance.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小号信息
 */
public class SubAccountInfo implements Parcelable {

    public SubAccountInfo() {
    }

    public SubAccountInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0: nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SubAccountInfo> CREATOR = new Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel source) {
            return new SubAccountInfo(source);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };
}
