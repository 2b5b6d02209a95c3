/*
 * Parcelable without fields: both the write side and the read side of the parcel contract are
 * empty, so a parceled instance is rebuilt as a blank object carrying no data.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 顶部跑马灯提示
 */
public class SdkTopNoticeMarqueeInfo implements Parcelable {

    public SdkTopNoticeMarqueeInfo() {
    }

    public SdkTopNoticeMarqueeInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 flags that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SdkTopNoticeMarqueeInfo> CREATOR = new Creator<SdkTopNoticeMarqueeInfo>() {
        @Override
        public SdkTopNoticeMarqueeInfo createFromParcel(Parcel source) {
            return new SdkTopNoticeMarqueeInfo(source);
        }

        @Override
        public SdkTopNoticeMarqueeInfo[] newArray(int size) {
            return new SdkTopNoticeMarqueeInfo[size];
        }
    };
}
