/*
 * Holds the SDK's global configuration in one lazily created shared instance that other code fills
 * through setters and reads through getters. Most getters return the stored value unchanged. The
 * control getters read through ControlInfo and fall back to fixed defaults when it is null. The
 * SDK, privacy, protocol and child-protocol URL getters fall back to pages under the API base URL
 * when nothing is stored. getControlStatus checks the agreement flag before ControlInfo. The class
 * is Parcelable: writeToParcel and the Parcel constructor must keep the same field order, and
 * unparcelling builds a separate object that does not replace the shared instance.
 */
package com.brivivia.sdk.common.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.entity.SdkConnectionInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.properties.ClassifyProperties;
import com.brivivia.sdk.data.remote.ApiHost;

public class SdkGlobalConfig implements Parcelable {
    /**
     * Assigned only by getInstance, on its first call, and returned by every later call.
     */
    private static SdkGlobalConfig sGlobalConfig;

    /**
     * Starts false; only setInit and unparcelling change it.
     */
    private boolean isInit;
    private String licenseTips; // 工信部备案提示文案
    /**
     * Public, so callers can read or replace it directly without going through setBtgoAppInfo.
     */
    public BtgoAppInfo btgoAppInfo;
    private ServiceInfo mServiceInfo;

    private int specialShieldGamebox;//特殊角色游戏盒子是否屏蔽，0不屏蔽，1屏蔽
    private int specialShieldService;//特殊角色客服是否屏蔽，0不屏蔽，1屏蔽
    private int specialShieldProperty;//是否屏蔽交易模块中道具交易选项，0不屏蔽，1屏蔽
    private int specialshieldMoneyCard;//是否屏蔽充值模块中月卡/周卡板块的内容（整个模块不显示，也不查找此模块下的数据），0不屏蔽，1屏蔽；
    private String sdkUrl; // SDK地址
    private RebateIntroInfo mRebateIntroInfo; // 返利说明
    private ControlInfo mControlInfo; // 身心控
    private ChlConfInfo chlConfInfo; // 渠道配置
    /**
     * Public like userWelfareConfigInfo1 and isShowWelfareCoupon, so it can be changed directly as
     * well as through its setter.
     */
    public UserWelfareConfigInfo userWelfareConfigInfo; // SDK用户福利
    public UserWelfareConfigInfo userWelfareConfigInfo1; // SDK用户福利 未弹过福利
    private GivingScoreInfo givingScoreInfo; // 赠分配置
    public boolean isShowWelfareCoupon; // 用户福利配置
    private String welfareTips; // 用户福利说明
    private String filingNumber; //备案号
    private OtherConfigInfo otherScatteredConfigInfo; // 零散的配置字段
    private int isGrayMode;//是否处于SDK灰色模块，0 没有， 1有(1.折扣游戏， 2.每月签到)
    private int virtualPayReportDelayTime; // 防掉单延迟上报的时间
    private String privacyUrl; // 隐私协议地址
    private String protocolUrl; // 用户协议地址
    private String protocolChildUrl; // 儿童协议地址
    private int privacyCode; // 隐私协议版本
    private String moneyCardTitle; //充值通道分包页-开通月卡(默认)
    private String moneyCardSubTitle; //充值通道分包页-月卡付款金额来源(默认)
    private String sdkExchangeCodeTip; //兑换码领取入口
    /**
     * Changed only through setSubjectClassify, which also passes it to ClassifyProperties together
     * with gamePlayClassify.
     */
    private String[] subjectClassify; // 主体分类
    private String[] gamePlayClassify; // 游戏玩法分类
    /**
     * The only field here with a non-zero initial value, so auto-login counts as on until a setter
     * or a parcel stores something else.
     */
    private int isAutoLogin = 1; // 是否开启自动免登录 1的时候表示开启，0的时候表示不开启
    private String promotionGameInfoJson;
    private GameCloudConfigInfo gameCloudConfigInfo;
    private AltIntroInfo altIntro; // 变更说明
    private int allowComment; // 是否允许用户评论 0不允许 1允许
    private RegConnectionInfo regConnectionInfo;
    private SdkConnectionInfo sdkConnectionInfo;
    public SdkGlobalConfig() {

    }

    public int getControlLevel() {
        // Returns level 0 when no ControlInfo has been set; type, mode, status, refresh time and
        // code fall back to 0 the same way.
        return mControlInfo != null ? mControlInfo.getLevel() : 0;
    }

    public String getControlNotice() {
        // Returns "" rather than null when ControlInfo is absent; the title, tag, URL and
        // filing-text getters use the same fallback.
        return mControlInfo != null ? mControlInfo.getNotice() : "";
    }

    public String getControlTitle() {
        return mControlInfo != null ? mControlInfo.getTitle() : "";
    }

    public RebateIntroInfo getRebateIntroInfo() {
        return mRebateIntroInfo;
    }

    public SdkConnectionInfo getSdkConnectionInfo() {
        return sdkConnectionInfo;
    }

    public RegConnectionInfo getRegConnectionInfo() {
        return regConnectionInfo;
    }

    public String getSdkExchangeCodeTip() {
        return sdkExchangeCodeTip;
    }

    public String getSdkUrl() {
        // A null or empty sdkUrl falls back to a page built from ApiHost.getBaseUrl(): every "/?"
        // is removed and "/html/sdk.html" is appended, so a base of "api/?" gives
        // "api/html/sdk.html". The fallback is not stored, so it is rebuilt on every call and
        // follows any change to the base URL.
        if (TextUtils.isEmpty(sdkUrl)) {
            return ApiHost.getBaseUrl().replace("/?", "")
                    + "/html/sdk.html";
        }
        return sdkUrl;
    }

    public ServiceInfo getServiceInfo() {
        return mServiceInfo;
    }

    public int getSpecialShieldGamebox() {
        return specialShieldGamebox;
    }

    public int getSpecialShieldProperty() {
        return specialShieldProperty;
    }

    public int getSpecialShieldService() {
        return specialShieldService;
    }

    public int getSpecialShieldMoneyCard() {
        return specialshieldMoneyCard;
    }

    public String[] getSubjectClassify() {
        return subjectClassify;
    }

    public int getVirtualPayReportDelayTime() {
        return virtualPayReportDelayTime;
    }

    public String getWelfareTips() {
        return welfareTips;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances; objects
     * built from a Parcel are never returned here.
     */
    public static synchronized SdkGlobalConfig getInstance() {
        if (sGlobalConfig == null) {
            sGlobalConfig = new SdkGlobalConfig();
        }
        return sGlobalConfig;
    }

    public int getControlType() {
        return mControlInfo != null ? mControlInfo.getType() : 0;
    }

    public BtgoAppInfo getBtgoAppInfo() {
        return btgoAppInfo;
    }

    public ChlConfInfo getChlConfInfo() {
        return chlConfInfo;
    }

    public ControlInfo getControlInfo() {
        return mControlInfo;
    }

    public int getControlInterval() {
        // Unlike the other numeric control getters, this one falls back to 5 instead of 0 when
        // ControlInfo is absent.
        return mControlInfo != null ? mControlInfo
                .getInterval() : 5;
    }

    public int getControlMode() {
        return mControlInfo != null ? mControlInfo
                .getMode() : 0;
    }

    public String getControlTag() {
        return mControlInfo != null ? mControlInfo.getTag() : "";
    }

    public String getControlUrl() {
        return mControlInfo != null ? mControlInfo.getUrl() : "";
    }

    public int getControlStatus() {
        // Returns 1 whenever the stored agreement flag is set, ignoring ControlInfo entirely;
        // otherwise it returns the server status, or 0 without ControlInfo.
        if (SdkStateHelper.isAgreementAccepted()) {//同意协议
            return 1;
        } else {
            return mControlInfo != null ? mControlInfo.getStatus() : 0;
        }
    }

    public String getControlFilingText() {
        return mControlInfo != null ? mControlInfo.getFilingText() : "";
    }

    public int getControlRefreshTime() {
        return mControlInfo != null ? mControlInfo.getRefreshTime() : 0;
    }

    public int getControlCode() {
        return mControlInfo != null ? mControlInfo.getCode() : 0;
    }

    public int getPrivacyCode() {
        return privacyCode;
    }

    public String getPrivacyUrl() {
        // Same fallback as getSdkUrl, ending in "/html/privacy.html"; an empty stored URL is
        // treated like null.
        if (TextUtils.isEmpty(privacyUrl)) {
            return ApiHost.getBaseUrl().replace("/?", "")
                    + "/html/privacy.html";
        }
        return privacyUrl;
    }

    public String getPromotionGameInfoJson() {
        return promotionGameInfoJson;
    }

    public String getProtocolChildUrl() {
        // Same fallback as getSdkUrl, ending in "/html/protocol_child.html".
        if (TextUtils.isEmpty(protocolChildUrl)) {
            return ApiHost.getBaseUrl()
                    .replace("/?", "")
                    + "/html/protocol_child.html";
        }
        return protocolChildUrl;
    }

    public String getProtocolUrl() {
        // Same fallback as getSdkUrl, ending in "/html/protocol.html".
        if (TextUtils.isEmpty(protocolUrl)) {
            return ApiHost.getBaseUrl().replace("/?", "")
                    + "/html/protocol.html";
        }
        return protocolUrl;
    }


    public void setProtocolUrl(String url) {
        protocolUrl = url;
    }

    public void setVirtualPayReportDelayTime(int delayTime) {
        virtualPayReportDelayTime = delayTime;
    }

    public void setSdkUrl(String url) {
        sdkUrl = url;
    }

    public int getAutoLogin() {
        return isAutoLogin;
    }

    public String getLicenseTips() {
        return licenseTips;
    }

    public String getMoneyCardSubTitle() {
        return moneyCardSubTitle;
    }

    public String getMoneyCardTitle() {
        return moneyCardTitle;
    }

    public OtherConfigInfo getOtherScatteredConfigInfo() {
        return otherScatteredConfigInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Adding,
        // removing or moving a field on one side only shifts every later read onto the wrong
        // value. Booleans are written as one byte, 1 or 0.
        dest.writeByte(this.isInit ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name along with the data, so a null nested object and
        // its concrete type both survive the round trip.
        dest.writeParcelable(this.mServiceInfo, flags);
        dest.writeParcelable(this.mRebateIntroInfo, flags);
        dest.writeParcelable(this.mControlInfo, flags);
        dest.writeParcelable(this.altIntro, flags);
        dest.writeParcelable(this.chlConfInfo, flags);
        dest.writeParcelable(this.userWelfareConfigInfo, flags);
        dest.writeParcelable(this.userWelfareConfigInfo1, flags);
        dest.writeParcelable(this.btgoAppInfo, flags);
        dest.writeParcelable(this.givingScoreInfo, flags);
        dest.writeByte(this.isShowWelfareCoupon ? (byte) 1 : (byte) 0);
        dest.writeString(this.welfareTips);
        dest.writeParcelable(this.otherScatteredConfigInfo, flags);
        dest.writeString(this.licenseTips);
        dest.writeInt(this.virtualPayReportDelayTime);
        dest.writeInt(this.specialShieldProperty);
        dest.writeInt(this.specialShieldGamebox);
        dest.writeInt(this.specialShieldService);
        dest.writeInt(this.specialshieldMoneyCard);
        dest.writeParcelable(this.gameCloudConfigInfo, flags);
        dest.writeInt(this.privacyCode);
        dest.writeString(this.protocolUrl);
        dest.writeString(this.privacyUrl);
        dest.writeString(this.protocolChildUrl);
        dest.writeString(this.sdkUrl);
        dest.writeInt(this.isGrayMode);
        dest.writeString(this.sdkExchangeCodeTip);
        dest.writeString(this.moneyCardTitle);
        dest.writeString(this.moneyCardSubTitle);
        // Either array may be null; writeStringArray records this, and createStringArray gives
        // null back on the reading side.
        dest.writeStringArray(this.gamePlayClassify);
        dest.writeStringArray(this.subjectClassify);
        dest.writeInt(this.isAutoLogin);
        dest.writeString(this.promotionGameInfoJson);
        dest.writeInt(this.allowComment);
        dest.writeString(this.filingNumber);
        dest.writeParcelable(this.regConnectionInfo, flags);
        dest.writeParcelable(this.sdkConnectionInfo, flags);
    }

    /**
     * Android looks up this static field by name to rebuild instances, and to create typed arrays
     * of them, from a Parcel.
     */
    public static final Creator<SdkGlobalConfig> CREATOR = new Creator<SdkGlobalConfig>() {
        @Override
        public SdkGlobalConfig createFromParcel(Parcel source) {
            return new SdkGlobalConfig(source);
        }

        @Override
        public SdkGlobalConfig[] newArray(int size) {
            return new SdkGlobalConfig[size];
        }
    };

    /**
     * Reads each value in the order writeToParcel wrote it and produces a new object that leaves
     * sGlobalConfig untouched. Each nested read passes that type's class loader, so the class can
     * be resolved when the parcel is read in another context.
     */
    public SdkGlobalConfig(Parcel in) {
        // Any non-zero byte counts as true, matching the 1 or 0 that writeToParcel writes for
        // isInit.
        this.isInit = in.readByte() != 0;

        this.mServiceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        this.mRebateIntroInfo = in.readParcelable(RebateIntroInfo.class.getClassLoader());
        this.mControlInfo = in.readParcelable(ControlInfo.class.getClassLoader());
        this.altIntro = in.readParcelable(AltIntroInfo.class.getClassLoader());
        this.chlConfInfo = in.readParcelable(ChlConfInfo.class.getClassLoader());
        this.userWelfareConfigInfo = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        this.userWelfareConfigInfo1 = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        this.btgoAppInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
        this.givingScoreInfo = in.readParcelable(GivingScoreInfo.class.getClassLoader());
        // Read at this position because isShowWelfareCoupon was written as a byte right after
        // givingScoreInfo.
        this.isShowWelfareCoupon = in.readByte() != 0;
        this.welfareTips = in.readString();
        this.otherScatteredConfigInfo = in.readParcelable(OtherConfigInfo.class.getClassLoader());
        this.licenseTips = in.readString();
        this.virtualPayReportDelayTime = in.readInt();
        this.specialShieldProperty = in.readInt();
        this.specialShieldGamebox = in.readInt();
        this.specialShieldService = in.readInt();
        this.specialshieldMoneyCard = in.readInt();
        this.gameCloudConfigInfo = in.readParcelable(GameCloudConfigInfo.class.getClassLoader());
        this.privacyCode = in.readInt();
        this.protocolUrl = in.readString();
        this.privacyUrl = in.readString();
        this.protocolChildUrl = in.readString();
        this.sdkUrl = in.readString();
        this.isGrayMode = in.readInt();
        this.sdkExchangeCodeTip = in.readString();
        this.moneyCardTitle = in.readString();
        this.moneyCardSubTitle = in.readString();
        this.gamePlayClassify = in.createStringArray();
        this.subjectClassify = in.createStringArray();
        this.isAutoLogin = in.readInt();
        this.promotionGameInfoJson = in.readString();
        this.allowComment = in.readInt();
        this.filingNumber = in.readString();
        this.regConnectionInfo = in.readParcelable(RegConnectionInfo.class.getClassLoader());
        this.sdkConnectionInfo = in.readParcelable(SdkConnectionInfo.class.getClassLoader());

    }

    public GameCloudConfigInfo getGameCloudConfigInfo() {
        return gameCloudConfigInfo;
    }

    public String[] getGamePlayClassify() {
        return gamePlayClassify;
    }

    public void setRebateIntroInfo(RebateIntroInfo rebateIntroInfo) {
        this.mRebateIntroInfo = rebateIntroInfo;
    }

    public void setUserWelfareConfigInfo1(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo1 = userWelfareConfigInfo;
    }

    public void setMoneyCardSubTitle(String subTitle) {
        moneyCardSubTitle = subTitle;
    }

    public void setMoneyCardTitle(String title) {
        moneyCardTitle = title;
    }

    public void setPrivacyUrl(String url) {
        privacyUrl = url;
    }

    public void setSpecialShieldProperty(int shield) {
        specialShieldProperty = shield;
    }

    public void setSpecialShieldService(int shield) {
        specialShieldService = shield;
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public void setSdkExchangeCodeTip(String tip) {
        sdkExchangeCodeTip = tip;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        mServiceInfo = serviceInfo;
    }

    public void setControlInfo(ControlInfo controlInfo) {
        mControlInfo = controlInfo;
    }

    public void setShowWelfareCoupon(boolean show) {
        isShowWelfareCoupon = show;
    }

    public void setPromotionGameInfoJson(String json) {
        promotionGameInfoJson = json;
    }

    public void setProtocolChildUrl(String url) {
        protocolChildUrl = url;
    }

    public AltIntroInfo getAltIntroInfo() {
        return altIntro;
    }

    public void setLicenseTips(String tips) {
        licenseTips = tips;
    }

    public void setWelfareTips(String tips) {
        welfareTips = tips;
    }

    public void setAltIntro(AltIntroInfo altIntroInfo) {
        altIntro = altIntroInfo;
    }

    public void setSubjectClassify(String[] classify) {
        // ClassifyProperties receives the current game-play array together with the new subject
        // array before the field changes. Both setters pass their arguments in the order
        // game-play, then subject. So whichever of the two setters runs second passes both new
        // arrays, whatever the calling order.
        ClassifyProperties.update(gamePlayClassify, classify);
        subjectClassify = classify;
    }

    public void setChlConfInfo(ChlConfInfo chlConfInfo) {
        this.chlConfInfo = chlConfInfo;
    }

    public void setUserWelfareConfigInfo(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo = userWelfareConfigInfo;
    }

    /**
     * Stores any int unchecked; getAutoLogin returns it unchanged, and the field comment gives 1
     * for enabled and 0 for disabled.
     */
    public void setAutoLogin(int state) {
        this.isAutoLogin = state;
    }

    public void setBtgoAppInfo(BtgoAppInfo btgoAppInfo) {
        this.btgoAppInfo = btgoAppInfo;
    }

    public void setGivingScoreInfo(GivingScoreInfo givingScoreInfo) {
        this.givingScoreInfo = givingScoreInfo;
    }

    public void setOtherScatteredConfigInfo(OtherConfigInfo otherScatteredConfigInfo) {
        this.otherScatteredConfigInfo = otherScatteredConfigInfo;
    }

    public void setGameCloudConfigInfo(GameCloudConfigInfo gameCloudConfigInfo) {
        this.gameCloudConfigInfo = gameCloudConfigInfo;
    }

    public void setGamePlayClassify(String[] classify) {
        // Mirrors setSubjectClassify: passes the new game-play array with the current subject
        // array, then stores the new one.
        ClassifyProperties.update(classify, subjectClassify);
        gamePlayClassify = classify;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public void setRegConnectionInfo(RegConnectionInfo regConnectionInfo) {
        this.regConnectionInfo = regConnectionInfo;
    }

    public void setSdkConnectionInfo(SdkConnectionInfo sdkConnectionInfo) {
        this.sdkConnectionInfo = sdkConnectionInfo;
    }

    public void setGrayMode(int type) {
        this.isGrayMode = type;
    }

    public void setPrivacyCode(int code) {
        this.privacyCode = code;
    }

    public void setSpecialShieldGamebox(int specialShieldGamebox) {
        this.specialShieldGamebox = specialShieldGamebox;
    }

    public void setSpecialShieldMoneyCard(int shield) {
        specialshieldMoneyCard = shield;
    }
}
