/*
 * Carries one game order into the pay screen: an integer amount counted in its unit, a buy count,
 * order, role and server ids, a free-form ext text, and the coupon and subsidy picks. getRealMoney
 * and getMoneyYuan turn the amount into yuan through the unit's perYuan. writeToParcel and the
 * Parcel constructor must keep the same field order, with the unit carried as its enum ordinal.
 */
package com.brivivia.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.CurrencyUtil;

/**
 * One order of the game, handed to the pay screen as the extra "payinfo". money is counted in
 * moneyUnit; coupon and isUseSubsidy are chosen on the pay screen.
 */
public class PayInfo implements Parcelable {

    /**
     * writeToParcel stores these constants by ordinal, so FEN is 0, YUAN 1 and LI 2; writer and
     * reader depend on this declaration order.
     */
    public enum MoneyUnit {
        FEN(100), YUAN(1), LI(1000);

        /** 一元等于多少个单位 */
        private final int perYuan;

        MoneyUnit(int perYuan) {
            this.perYuan = perYuan;
        }
    }

    private int money;
    /**
     * Defaults to FEN, so an amount set without a unit is read as fen.
     */
    private MoneyUnit moneyUnit = MoneyUnit.FEN;
    private int buyNum;
    private String orderId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String ext;
    private String coupon;
    private int isUseSubsidy;

    public PayInfo() {
    }

    /**
     * The amount in yuan: money divided by the unit's count per yuan, e.g. 600 FEN is 6.0.
     */
    public double getRealMoney() {
        // The divisor is cast before dividing, so 250 FEN gives 2.5 and 5 LI gives 0.005 instead
        // of whole-number results.
        return money / (double) moneyUnit.perYuan;
    }

    /**
     * The amount in yuan as text, to the li: 600 FEN gives "6", 5 LI gives "0.005".
     */
    public String getMoneyYuan() {
        // Three decimals is the finest any unit needs, because one li is a thousandth of a yuan.
        return CurrencyUtil.formatNumber(getRealMoney(), 3);
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public MoneyUnit getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(MoneyUnit moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getIsUseSubsidy() {
        return isUseSubsidy;
    }

    public void setIsUseSubsidy(int isUseSubsidy) {
        this.isUseSubsidy = isUseSubsidy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.money);
        // A null moneyUnit, possible through setMoneyUnit(null), throws here when ordinal() is
        // called.
        dest.writeInt(this.moneyUnit.ordinal());
        dest.writeInt(this.buyNum);
        dest.writeString(this.orderId);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.serverId);
        dest.writeString(this.serverName);
        dest.writeString(this.ext);
        dest.writeString(this.coupon);
        dest.writeInt(this.isUseSubsidy);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; each read advances the parcel,
     * so one mismatch shifts every later field.
     */
    public PayInfo(Parcel in) {
        this.money = in.readInt();
        // Maps the ordinal back through values(); any value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        this.moneyUnit = MoneyUnit.values()[in.readInt()];
        this.buyNum = in.readInt();
        this.orderId = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.ext = in.readString();
        this.coupon = in.readString();
        this.isUseSubsidy = in.readInt();
    }

    /**
     * Rebuilds a PayInfo from the Intent extra on the pay screen's side.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
