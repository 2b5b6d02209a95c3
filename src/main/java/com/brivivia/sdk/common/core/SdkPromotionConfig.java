/*
 * Keeps the promotion module's item list and its top-notice marquee list in one lazily created
 * shared instance, and the setters store the caller's lists as given. The class is Parcelable, and
 * the two lists are written and read back in the same order. The item list goes through
 * PromotionConfigItem.CREATOR as a typed list, and the marquee list is written as a generic list.
 * getFirstTopNoticeMarquee returns the head of the marquee list, or null.
 */
package com.brivivia.sdk.common.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐模块配置
 */
public class SdkPromotionConfig implements Parcelable {
    private static SdkPromotionConfig sSdkPromotionConfig;
    private List<PromotionConfigItem> promotionConfigItemList;
    private List<SdkTopNoticeMarqueeInfo> sdkTopNoticeMarqueeInfoList; // 顶部提示

    public SdkPromotionConfig() {
    }

    public static synchronized SdkPromotionConfig getInstance() {
        if (sSdkPromotionConfig == null) {
            sSdkPromotionConfig = new SdkPromotionConfig();
        }
        return sSdkPromotionConfig;
    }

    public void setPromotionConfigItemList(List<PromotionConfigItem> promotionConfigItemList) {
        this.promotionConfigItemList = promotionConfigItemList;
    }

    public List<PromotionConfigItem> getPromotionConfigItemList() {
        return promotionConfigItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.promotionConfigItemList);
        // writeList writes a type tag with each element, and readList in the Parcel constructor
        // uses the tag to rebuild the SdkTopNoticeMarqueeInfo objects.
        dest.writeList(this.sdkTopNoticeMarqueeInfoList);
    }

    public static final Creator<SdkPromotionConfig> CREATOR = new Creator<SdkPromotionConfig>() {
        @Override
        public SdkPromotionConfig createFromParcel(Parcel source) {
            return new SdkPromotionConfig(source);
        }

        @Override
        public SdkPromotionConfig[] newArray(int size) {
            return new SdkPromotionConfig[size];
        }
    };

    public SdkPromotionConfig(Parcel in) {
        // createTypedArrayList gives null back when a null list was written.
        this.promotionConfigItemList = in.createTypedArrayList(PromotionConfigItem.CREATOR);
        // readList fills an existing list, so one is created first; unlike the item list, this
        // field is therefore an empty list, not null, after unparcelling a null.
        this.sdkTopNoticeMarqueeInfoList = new ArrayList<>();
        in.readList(this.sdkTopNoticeMarqueeInfoList, SdkTopNoticeMarqueeInfo.class.getClassLoader());
    }

    public SdkTopNoticeMarqueeInfo getFirstTopNoticeMarquee() {
        // Treats a null list and an empty list alike, returning null in both cases instead of
        // throwing.
        if (sdkTopNoticeMarqueeInfoList != null && sdkTopNoticeMarqueeInfoList.size() > 0) {
            return sdkTopNoticeMarqueeInfoList.get(0);
        } else {
            return null;
        }
    }

    public void setSdkTopNoticeMarqueeInfoList(List<SdkTopNoticeMarqueeInfo> sdkTopNoticeMarqueeInfoList) {
        this.sdkTopNoticeMarqueeInfoList = sdkTopNoticeMarqueeInfoList;
    }
}
