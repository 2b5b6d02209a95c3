/*
 * Holds one top-up rebate record: the game, the order, the player and role, the amount, and an
 * optional sub-account. parse fills it from JSON with Gson, and the setters let the role, server,
 * remark, amount and other fields be overwritten afterwards. writeToParcel and the Parcel
 * constructor use the same fixed field order. The sub-account is nested as its own Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.CurrencyUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 充值返利信息
 */
public class RebateInfo implements Parcelable {

    /**
     * 游戏图标
     */
    @SerializedName("icon")
    private String icon;

    /**
     * 订单号
     */
    @SerializedName("orderid")
    private String orderId;

    /**
     * 用户名
     */
    @SerializedName("username")
    private String userName;

    /**
     * 支付时间
     */
    @SerializedName("paytime")
    private long payTime;

    /**
     * 时间描述
     */
    @SerializedName("timestring")
    private String timeStr;

    /**
     * 充值金额
     */
    @SerializedName("money")
    private double money;

    /**
     * 游戏id
     */
    @SerializedName("appid")
    private String appId;

    /**
     * 游戏名
     */
    @SerializedName("appname")
    private String appName;

    /**
     * 返利提示内容
     */
    @SerializedName("content")
    private String content;

    /**
     * 角色名
     */
    @SerializedName("rolename")
    private String roleName;

    /**
     * 角色id
     */
    @SerializedName("role")
    private String roleId;

    /**
     * 服务器名
     */
    @SerializedName("servername")
    private String serverName;

    /**
     * 是否需要角色信息
     */
    @SerializedName("needrole")
    private int needRole;

    /**
     * 小号信息
     */
    @SerializedName("alt")
    private SubAccountInfo subAccountInfo;

    /**
     * 留言
     */
    @SerializedName("remark")
    private String remark;

    /**
     * Parses one record with a new Gson. Malformed JSON throws instead of returning null, while
     * null or empty input returns null.
     */
    public static RebateInfo parse(String json) {
        return new Gson().fromJson(json, RebateInfo.class);
    }

    public String getAppName() {
        return appName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Formats through CurrencyUtil.formatMoney, not the formatNumber call used by PayRecordInfo,
     * so the same amount can be shown differently in the two classes.
     */
    public String getFormattedMoney() {
        return CurrencyUtil.formatMoney(money);
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public SubAccountInfo getSubAccountInfo() {
        return subAccountInfo;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the Parcel layout of the record: strings, the long payTime, the double money,
        // the int needRole, the nested sub-account and the remark. The reads in the Parcel
        // constructor must keep this order and these types.
        dest.writeString(this.icon);
        dest.writeString(this.orderId);
        dest.writeString(this.userName);
        dest.writeLong(this.payTime);
        dest.writeString(this.timeStr);
        dest.writeDouble(this.money);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.content);
        dest.writeString(this.roleName);
        dest.writeString(this.roleId);
        dest.writeString(this.serverName);
        dest.writeInt(this.needRole);
        // Accepts a null sub-account, and readParcelable restores it as null.
        dest.writeParcelable(this.subAccountInfo, flags);
        dest.writeString(this.remark);
    }

    public RebateInfo() {
    }

    /**
     * Mirrors writeToParcel one value at a time. Reading a long or a double at the wrong position
     * would shift every later string.
     */
    public RebateInfo(Parcel in) {
        this.icon = in.readString();
        this.orderId = in.readString();
        this.userName = in.readString();
        this.payTime = in.readLong();
        this.timeStr = in.readString();
        this.money = in.readDouble();
        this.appId = in.readString();
        this.appName = in.readString();
        this.content = in.readString();
        this.roleName = in.readString();
        this.roleId = in.readString();
        this.serverName = in.readString();
        this.needRole = in.readInt();
        // The SubAccountInfo loader resolves the class name that writeParcelable stored.
        this.subAccountInfo = in.readParcelable(SubAccountInfo.class.getClassLoader());
        this.remark = in.readString();
    }

    public static final Creator<RebateInfo> CREATOR = new Creator<RebateInfo>() {
        @Override
        public RebateInfo createFromParcel(Parcel source) {
            return new RebateInfo(source);
        }

        @Override
        public RebateInfo[] newArray(int size) {
            return new RebateInfo[size];
        }
    };

    /**
     * Overwrites the amount that getFormattedMoney formats, so the formatted text follows the most
     * recent setter call.
     */
    public void setMoney(double money) {
        this.money = money;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContent() {
        return content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns the raw needRole int without turning it into a boolean.
     */
    public int getNeedRole() {
        return needRole;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppId() {
        return appId;
    }

    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }
}
