/*
 * Empty Parcelable: nothing is written in writeToParcel and nothing read in the Parcel
 * constructor, so the two stay in step trivially.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转信息
 */
public class JumpInfo implements Parcelable {

    public JumpInfo() {
    }

    public JumpInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; newArray only sizes an
     * array of nulls.
     */
    public static final Creator<JumpInfo> CREATOR = new Creator<JumpInfo>() {
        @Override
        public JumpInfo createFromParcel(Parcel source) {
            return new JumpInfo(source);
        }

        @Override
        public JumpInfo[] newArray(int size) {
            return new JumpInfo[size];
        }
    };
}
