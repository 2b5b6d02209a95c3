/*
 * Carries the media details of a video: its source address, height and width, and two cover images
 * at different qualities. All five values are kept as strings from JSON and written to and read
 * from a Parcel in the same fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 真玩视频信息
 */
public class RealPlayVideoInfo implements Parcelable {

    /** 视频地址 */
    @SerializedName("media_source")
    private String mediaSource;

    /** 视频高度 */
    @SerializedName("media_height")
    private String mediaHeight;

    /** 视频宽度 */
    @SerializedName("media_width")
    private String mediaWidth;

    /** 视频封面-高清 */
    @SerializedName("media_thumb_h")
    private String mediaThumbH;

    /** 视频封面-低清 */
    @SerializedName("media_thumb_l")
    private String mediaThumbL;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Source, height, width, high-quality cover and low-quality cover. The Parcel constructor
        // must read them in this order because all five are strings, and a swap would go
        // unnoticed.
        dest.writeString(this.mediaSource);
        dest.writeString(this.mediaHeight);
        dest.writeString(this.mediaWidth);
        dest.writeString(this.mediaThumbH);
        dest.writeString(this.mediaThumbL);
    }

    public RealPlayVideoInfo() {
    }

    public RealPlayVideoInfo(Parcel in) {
        this.mediaSource = in.readString();
        this.mediaHeight = in.readString();
        this.mediaWidth = in.readString();
        this.mediaThumbH = in.readString();
        this.mediaThumbL = in.readString();
    }

    public static final Creator<RealPlayVideoInfo> CREATOR = new Creator<RealPlayVideoInfo>() {
        @Override
        public RealPlayVideoInfo createFromParcel(Parcel source) {
            return new RealPlayVideoInfo(source);
        }

        @Override
        public RealPlayVideoInfo[] newArray(int size) {
            return new RealPlayVideoInfo[size];
        }
    };
}
