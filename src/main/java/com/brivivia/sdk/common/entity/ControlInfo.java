/*
 * Holds one set of control settings mapped by Gson keys, twelve fields in all, read only through
 * getters. Int fields absent from the JSON stay 0 and string fields stay null. writeToParcel and
 * the Parcel constructor move the fields in one fixed order that mixes ints and strings, so the
 * two must change together.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 身心控配置
 */
public class ControlInfo implements Parcelable {

    /**
     * 类型
     */
    @SerializedName("type")
    private int type;

    /**
     * 间隔
     */
    @SerializedName("interval")
    private int interval;

    /**
     * 模式
     */
    @SerializedName("mode")
    private int mode;

    /**
     * 标签
     */
    @SerializedName("tag")
    private String tag;

    /**
     * 状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 备案文案
     */
    @SerializedName("filing_text")
    private String filingText;

    /**
     * 地址
     */
    @SerializedName("url")
    private String url;

    /**
     * 刷新时间
     */
    @SerializedName("refresh_time")
    private int refreshTime;

    /**
     * 提示内容
     */
    @SerializedName("notice")
    private String notice;

    /**
     * 等级
     */
    @SerializedName("level")
    private int level;

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 编码
     */
    @SerializedName("code")
    private int code;

    public int getType() {
        return type;
    }

    public int getInterval() {
        return interval;
    }

    public int getMode() {
        return mode;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getFilingText() {
        return filingText;
    }

    public String getUrl() {
        return url;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public String getNotice() {
        return notice;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Int and string writes interleave by field; the reader must call readInt and readString
        // in the same pattern, or a string read lands on int data.
        dest.writeInt(this.type);
        dest.writeInt(this.interval);
        dest.writeInt(this.mode);
        dest.writeString(this.tag);
        dest.writeInt(this.status);
        dest.writeString(this.filingText);
        dest.writeString(this.url);
        dest.writeInt(this.refreshTime);
        dest.writeString(this.notice);
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeInt(this.code);
    }

    /**
     * Leaves every field at its default: 0 for numbers and null for texts.
     */
    public ControlInfo() {
    }

    /**
     * Reads back in writeToParcel's order: int, int, int, string, int, string, string, int,
     * string, int, string, int.
     */
    public ControlInfo(Parcel in) {
        this.type = in.readInt();
        this.interval = in.readInt();
        this.mode = in.readInt();
        this.tag = in.readString();
        this.status = in.readInt();
        this.filingText = in.readString();
        this.url = in.readString();
        this.refreshTime = in.readInt();
        this.notice = in.readString();
        this.level = in.readInt();
        this.title = in.readString();
        this.code = in.readInt();
    }

    /**
     * Rebuilds instances, and arrays of them, when a ControlInfo crosses a parcel.
     */
    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel source) {
            return new ControlInfo(source);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };
}
