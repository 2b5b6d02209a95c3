/*
 * Holds the SDK's miscellaneous switch and text settings, built from server JSON by parseJson
 * through Gson and passed between Android components as a Parcelable. The SerializedName keys
 * decide which JSON fields fill which members, while writeToParcel and the Parcel constructor must
 * move the same members in the same order. Int switches read 0 when their key is missing from the
 * JSON. The exceptions are isHideFunction, isYhMob, isSdkInReview and isYhTradeMob, whose -1
 * initializers survive because Gson builds the object through the public no-argument constructor.
 * Nested VipServiceConfigInfo, JumpInfo and BannerMsgInfo objects travel as their own Parcelables.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SDK杂项开关配置信息
 */
public class OtherConfigInfo implements Parcelable {

    /**
     * 盒子应用包名
     */
    @SerializedName("android_btgo_pkgname")
    private String appPackageName;

    /**
     * 盒子应用包名（用户）
     */
    @SerializedName("android_btgo_pkgname_user")
    private String appPackageNameUser;

    /**
     * 盒子推荐标题
     */
    @SerializedName("box_recommend_title")
    private String boxRecommendTitle;

    /**
     * 盒子推荐描述
     */
    @SerializedName("box_recommend_desc")
    private String boxRecommendDesc;

    /**
     * 是否在SDK内申请返利
     */
    @SerializedName("apply_fanli_insdk")
    private int isRebateInSdk;

    /**
     * 悬浮窗申请返利提示
     */
    @SerializedName("apply_fanli_tips")
    private String floatViewRebateTips;

    /**
     * 悬浮窗申请返利下载提示
     */
    @SerializedName("apply_fanli_downloadtips")
    private String floatViewRebateDownloadTips;

    /**
     * 警告提示
     */
    @SerializedName("warning_tip")
    private String warningTip;

    /**
     * 充值提示
     */
    @SerializedName("recharge_tips")
    private String rechargeTips;

    /**
     * VIP服务配置
     */
    @SerializedName("vip_service_conf")
    private VipServiceConfigInfo vipServiceConfigInfo;

    /**
     * A second VipServiceConfigInfo block, read from the "yuliang_vip_service_conf" key and
     * returned by getYuliangUserConnect. It is parceled near the end, after isYhTradeMob, not next
     * to vipServiceConfigInfo.
     */
    @SerializedName("yuliang_vip_service_conf")
    private VipServiceConfigInfo yuliangUserConnect;

    /**
     * 优惠券提示
     */
    @SerializedName("coupon_tips")
    private String couponTips;

    /**
     * VIP服务协议链接
     */
    @SerializedName("vip_sla")
    private String vipLicenceUrl;

    /**
     * 推荐活动图片地址
     */
    @SerializedName("recommend_act_imageurl")
    private String recommendActImageUrl;

    /**
     * 推荐活动跳转信息
     */
    @SerializedName("recommend_act_actobj")
    private JumpInfo recommendActActobj;

    /**
     * Switch from "allow_blackcoin_coupon". Like the next three coupon switches it stays 0 when
     * the key is absent, because it has no initializer.
     */
    @SerializedName("allow_blackcoin_coupon")
    private int allowBlackcoinCoupon;

    /**
     * Switch from "allow_coin_coupon", returned unchanged by getAllowCoinCoupon.
     */
    @SerializedName("allow_coin_coupon")
    private int allowCoinCoupon;

    /**
     * Switch from "allow_welfarecoin_coupon". The field name uses WelfareCoin, while the JSON key
     * keeps the lowercase form.
     */
    @SerializedName("allow_welfarecoin_coupon")
    private int allowWelfareCoinCoupon;

    /**
     * Read from the "allow_dianquan_coupon" key but stored under the name allowTicketCoinCoupon,
     * so searches by key and by field name give different results.
     */
    @SerializedName("allow_dianquan_coupon")
    private int allowTicketCoinCoupon;

    /**
     * sdk推广数据
     */
    @SerializedName("pushaddata")
    private int pushAdData;

    /**
     * 支付宝提示
     */
    @SerializedName("alipay_tips")
    private String alipayTips;

    /**
     * 是否上报广告日志
     */
    @SerializedName("is_pushadlog")
    private int isPushAdLog;

    /**
     * 是否隐藏功能
     */
    @SerializedName("is_hide_function")
    private int isHideFunction = -1;

    /**
     * 是否展示mock
     */
    @SerializedName("yyb_sh")
    private int isShowMock;

    /**
     * 是否使用福利币支付
     */
    @SerializedName("use_welfarecoin_pay")
    private int useWelfareCoinPay;

    /**
     * 审核时是否隐藏下载
     */
    @SerializedName("sh_hiden_download")
    private int shHidenDownload;

    /**
     * 是否开启客户端分包
     */
    @SerializedName("open_client_subpack")
    private int openClientSubpack;

    /**
     * 点券提示
     */
    @SerializedName("dianquan_tips")
    private String dianquanTips;

    /**
     * 金币券可否与补贴同时使用
     */
    @SerializedName("allow_subsidy_coin")
    private int allowUseSubsidyWithCoinCoupon;

    /**
     * Starts at -1, so a missing "is_yh_mob" key stays distinguishable from an explicit 0 sent by
     * the server.
     */
    @SerializedName("is_yh_mob")
    private int isYhMob = -1;

    /**
     * 是否在sdk审核期间，默认 -1
     */
    @SerializedName("sdk_inreview")
    private int isSdkInReview = -1;

    /**
     * 推荐活动列表
     */
    @SerializedName("recommend_act_list")
    private List<BannerMsgInfo> recommendActList;

    /**
     * Bound to the key "yh_trade_mod", spelled differently from the field name. It defaults to -1
     * when the key is absent.
     */
    @SerializedName("yh_trade_mod")
    private int isYhTradeMob = -1;

    /**
     * Read from the "guoshen6" key. It is the last value written to and read from the Parcel, so
     * new members appended after it must be added at the end of both methods.
     */
    @SerializedName("guoshen6")
    private int isGuoShen6;

    /**
     * Deserializes a single config object. By Gson's rules a null or empty string returns null,
     * and malformed JSON throws JsonSyntaxException, which is not caught here as it is in
     * PromotionConfigItem.parseList.
     */
    public static OtherConfigInfo parseJson(String json) {
        return new Gson().fromJson(json, OtherConfigInfo.class);
    }

    public int getAllowBlackcoinCoupon() {
        return allowBlackcoinCoupon;
    }

    public int getAllowCoinCoupon() {
        return allowCoinCoupon;
    }

    public int getAllowTicketCoinCoupon() {
        return allowTicketCoinCoupon;
    }

    public int getAllowUseSubsidyWithCoinCoupon() {
        return allowUseSubsidyWithCoinCoupon;
    }

    public int getAllowWelfareCoinCoupon() {
        return allowWelfareCoinCoupon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppPackageNameUser() {
        return appPackageNameUser;
    }

    public String getBoxRecommendDesc() {
        return boxRecommendDesc;
    }

    public String getBoxRecommendTitle() {
        return boxRecommendTitle;
    }

    public String getCouponTips() {
        return couponTips;
    }

    public String getDianquanTips() {
        return dianquanTips;
    }

    public String getFloatViewRebateDownloadTips() {
        return floatViewRebateDownloadTips;
    }

    public String getFloatViewRebateTips() {
        return floatViewRebateTips;
    }

    public int getIsPushAdLog() {
        return isPushAdLog;
    }

    public int getIsSdkInReview() {
        return isSdkInReview;
    }

    public int getIsShowMock() {
        return isShowMock;
    }

    public int getPushAdData() {
        return pushAdData;
    }

    public String getRechargeTips() {
        return rechargeTips;
    }

    public List<BannerMsgInfo> getRecommendActList() {
        return recommendActList;
    }

    public int getUseWelfareCoinPay() {
        return useWelfareCoinPay;
    }

    public String getVipLicenceUrl() {
        return vipLicenceUrl;
    }

    public VipServiceConfigInfo getVipServiceConfigInfo() {
        return vipServiceConfigInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no member holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this sequence of writes is the wire format. Each
        // write must match the read at the same position in the Parcel constructor, or every later
        // member is read from the wrong bytes.
        dest.writeString(this.appPackageName);
        dest.writeString(this.appPackageNameUser);
        dest.writeString(this.boxRecommendTitle);
        dest.writeString(this.boxRecommendDesc);
        dest.writeInt(this.isRebateInSdk);
        dest.writeString(this.floatViewRebateTips);
        dest.writeString(this.floatViewRebateDownloadTips);
        dest.writeString(this.warningTip);
        dest.writeString(this.rechargeTips);
        // writeParcelable records the class name before the contents and accepts null, so a config
        // without a VIP block still round-trips.
        dest.writeParcelable(this.vipServiceConfigInfo, flags);
        dest.writeString(this.couponTips);
        dest.writeString(this.vipLicenceUrl);
        dest.writeString(this.recommendActImageUrl);
        dest.writeParcelable(this.recommendActActobj, flags);
        dest.writeInt(this.allowBlackcoinCoupon);
        dest.writeInt(this.allowCoinCoupon);
        dest.writeInt(this.allowWelfareCoinCoupon);
        dest.writeInt(this.allowTicketCoinCoupon);
        dest.writeInt(this.pushAdData);
        dest.writeString(this.alipayTips);
        dest.writeInt(this.isPushAdLog);
        dest.writeInt(this.isHideFunction);
        dest.writeInt(this.isShowMock);
        dest.writeInt(this.useWelfareCoinPay);
        dest.writeInt(this.shHidenDownload);
        dest.writeInt(this.openClientSubpack);
        dest.writeString(this.dianquanTips);
        dest.writeInt(this.allowUseSubsidyWithCoinCoupon);
        dest.writeInt(this.isYhMob);
        dest.writeInt(this.isSdkInReview);
        // writeTypedList writes a marker for a null list, which createTypedArrayList turns back
        // into null rather than an empty list.
        dest.writeTypedList(this.recommendActList);
        dest.writeInt(this.isYhTradeMob);
        // Written after isYhTradeMob rather than beside the other VipServiceConfigInfo. Moving it
        // in only one of the two methods would shift isGuoShen6.
        dest.writeParcelable(this.yuliangUserConnect, flags);
        dest.writeInt(this.isGuoShen6);
    }

    public String getWarningTip() {
        return warningTip;
    }

    public VipServiceConfigInfo getYuliangUserConnect() {
        return yuliangUserConnect;
    }

    public String getAlipayTips() {
        return alipayTips;
    }

    public OtherConfigInfo() {
    }

    /**
     * Rebuilds the object in exactly the write order of writeToParcel. Because every field is
     * assigned here, the -1 defaults do not apply to unparceled objects.
     */
    public OtherConfigInfo(Parcel in) {
        this.appPackageName = in.readString();
        this.appPackageNameUser = in.readString();
        this.boxRecommendTitle = in.readString();
        this.boxRecommendDesc = in.readString();
        this.isRebateInSdk = in.readInt();
        this.floatViewRebateTips = in.readString();
        this.floatViewRebateDownloadTips = in.readString();
        this.warningTip = in.readString();
        this.rechargeTips = in.readString();
        // Uses the nested class's loader so readParcelable can resolve the class name it finds in
        // the Parcel.
        this.vipServiceConfigInfo = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.couponTips = in.readString();
        this.vipLicenceUrl = in.readString();
        this.recommendActImageUrl = in.readString();
        this.recommendActActobj = in.readParcelable(JumpInfo.class.getClassLoader());
        this.allowBlackcoinCoupon = in.readInt();
        this.allowCoinCoupon = in.readInt();
        this.allowWelfareCoinCoupon = in.readInt();
        this.allowTicketCoinCoupon = in.readInt();
        this.pushAdData = in.readInt();
        this.alipayTips = in.readString();
        this.isPushAdLog = in.readInt();
        this.isHideFunction = in.readInt();
        this.isShowMock = in.readInt();
        this.useWelfareCoinPay = in.readInt();
        this.shHidenDownload = in.readInt();
        this.openClientSubpack = in.readInt();
        this.dianquanTips = in.readString();
        this.allowUseSubsidyWithCoinCoupon = in.readInt();
        this.isYhMob = in.readInt();
        this.isSdkInReview = in.readInt();
        // Uses BannerMsgInfo.CREATOR to build each element, which pairs with writeTypedList on the
        // writing side.
        this.recommendActList = in.createTypedArrayList(BannerMsgInfo.CREATOR);
        this.isYhTradeMob = in.readInt();
        this.yuliangUserConnect = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.isGuoShen6 = in.readInt();
    }

    /**
     * Android finds this static CREATOR by reflection when it unparcels the class, so it must stay
     * public static final with this name.
     */
    public static final Creator<OtherConfigInfo> CREATOR = new Creator<OtherConfigInfo>() {
        @Override
        public OtherConfigInfo createFromParcel(Parcel source) {
            return new OtherConfigInfo(source);
        }

        @Override
        public OtherConfigInfo[] newArray(int size) {
            return new OtherConfigInfo[size];
        }
    };
}
