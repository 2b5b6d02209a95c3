/*
 * An empty Parcelable with no fields: writing puts nothing into the parcel, reading takes nothing
 * out, and each instance rebuilt from a parcel is blank.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 变更说明
 */
public class AltIntroInfo implements Parcelable {

    public AltIntroInfo() {
    }

    public AltIntroInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AltIntroInfo> CREATOR = new Creator<AltIntroInfo>() {
        @Override
        public AltIntroInfo createFromParcel(Parcel source) {
            return new AltIntroInfo(source);
        }

        @Override
        public AltIntroInfo[] newArray(int size) {
            return new AltIntroInfo[size];
        }
    };
}
