/*
 * Describes one advertising or promotion slot: a position code and the BannerMsgInfo items to show
 * there. parseList turns a JSON array into a list of these items, and the class can also travel
 * through a Parcel as a code followed by a typed list. The TYPE_PROMOTION_* constants name the
 * position codes that type is compared against.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告,推广信息配置
 */
public class PromotionConfigItem implements Parcelable {

    /**
     * 展示位置，取值见 TYPE_PROMOTION_* 常量
     */
    @SerializedName("type")
    private int type;

    /**
     * The banners shown in this slot. It is null when the JSON omits "list", and stays null after
     * a Parcel round trip.
     */
    @SerializedName("list")
    private List<BannerMsgInfo> list;

    /**
     * Position codes run from 1 to 9 and then 11. No constant is defined for 10.
     */
    public static final int TYPE_PROMOTION_SDK_LOGIN_CONNECTION = 1; //SDK--登录连接地址
    public static final int TYPE_PROMOTION_SDK_CHARGE_CONNECTION = 2; //SDK--充值连接地址
    public static final int TYPE_PROMOTION_SDK_SERVICE = 3; //SDK--客服
    public static final int TYPE_PROMOTION_PAOMADENG = 4; //跑马灯
    public static final int TYPE_PROMOTION_BOX_UNLOGIN_CONNECTION = 5; //BOX--未登录连接地址
    public static final int TYPE_PROMOTION_BOX_CHARGE_CONNECTION = 6; //BOX--充值连接地址
    public static final int TYPE_PROMOTION_BOX_GAME_DOWNLOAD = 7; //BOX--游戏下载
    public static final int TYPE_PROMOTION_BOX_SUPERCARD_CONNECTION = 8; //BOX--超级卡连接地址
    public static final int TYPE_PROMOTION_BOX_SERVICE = 9; //BOX--客服
    public static final int TYPE_PROMOTION_SDK_FLOAT_WINDOW = 11; //SDK悬浮窗

    /**
     * Any exception thrown during parsing yields an empty list. A null or empty input does not
     * throw in Gson but returns null, so callers can still receive null.
     */
    public static List<PromotionConfigItem> parseList(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type at runtime. Without
            // it Gson would build plain maps instead of PromotionConfigItem objects.
            Type listType = new TypeToken<ArrayList<PromotionConfigItem>>() {
            }.getType();
            return new Gson().fromJson(json, listType);
        } catch (Exception e) {
            // 解析失败时返回空列表
        }
        return new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeTypedList writes a length, or a null marker, followed by each banner.
        // createTypedArrayList in the Parcel constructor reverses this.
        dest.writeTypedList(this.list);
    }

    public PromotionConfigItem() {
    }

    public PromotionConfigItem(Parcel in) {
        this.type = in.readInt();
        this.list = in.createTypedArrayList(BannerMsgInfo.CREATOR);
    }

    public static final Parcelable.Creator<PromotionConfigItem> CREATOR = new Parcelable.Creator<PromotionConfigItem>() {
        @Override
        public PromotionConfigItem createFromParcel(Parcel source) {
            return new PromotionConfigItem(source);
        }

        @Override
        public PromotionConfigItem[] newArray(int size) {
            return new PromotionConfigItem[size];
        }
    };

    public List<BannerMsgInfo> getList() {
        return list;
    }
}
