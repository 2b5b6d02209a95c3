/*
 * Wraps the extra data that comes back after a top-up. Its only content is one BannerMsgInfo read
 * from the "spreadinfo" key, which can be set after parsing and is carried through a Parcel as a
 * nested Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 充值后其他信息
 */
public class PayResultOtherInfo implements Parcelable {

    /**
     * Null when the response has no "spreadinfo" object. That null survives parceling, because
     * writeParcelable and readParcelable both accept it.
     */
    @SerializedName("spreadinfo")
    private BannerMsgInfo bannerMsgInfo;

    public BannerMsgInfo getBannerMsgInfo() {
        return bannerMsgInfo;
    }

    public void setBannerMsgInfo(BannerMsgInfo bannerMsgInfo) {
        this.bannerMsgInfo = bannerMsgInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name of the nested object and then its contents.
        dest.writeParcelable(this.bannerMsgInfo, flags);
    }

    public PayResultOtherInfo() {
    }

    public PayResultOtherInfo(Parcel in) {
        // The class loader lets readParcelable find BannerMsgInfo from the class name stored in
        // the Parcel.
        this.bannerMsgInfo = in.readParcelable(BannerMsgInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayResultOtherInfo> CREATOR = new Parcelable.Creator<PayResultOtherInfo>() {
        @Override
        public PayResultOtherInfo createFromParcel(Parcel source) {
            return new PayResultOtherInfo(source);
        }

        @Override
        public PayResultOtherInfo[] newArray(int size) {
            return new PayResultOtherInfo[size];
        }
    };
}
