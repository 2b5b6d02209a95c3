/*
 * Holds the response to a user-state query. Its single int from the "isagents" key is parsed by
 * Gson, read through getIsAgents, and copied as one int through a Parcel.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 查询用户状态响应
 */
public class QueryUserStateResp implements Parcelable {

    /**
     * 是否是代理
     */
    @SerializedName("isagents")
    private int isAgents;

    /**
     * Returns the raw server int without interpreting it. It is 0 when the key was missing.
     */
    public int getIsAgents() {
        return isAgents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAgents);
    }

    public QueryUserStateResp() {
    }

    /**
     * Reads back the single int that writeToParcel writes.
     */
    public QueryUserStateResp(Parcel in) {
        this.isAgents = in.readInt();
    }

    public static final Parcelable.Creator<QueryUserStateResp> CREATOR = new Parcelable.Creator<QueryUserStateResp>() {
        @Override
        public QueryUserStateResp createFromParcel(Parcel source) {
            return new QueryUserStateResp(source);
        }

        @Override
        public QueryUserStateResp[] newArray(int size) {
            return new QueryUserStateResp[size];
        }
    };
}
