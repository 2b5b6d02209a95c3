package com.brivivia.sdk.common.user;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.utils.CurrencyUtil;
import com.google.gson.JsonObject;

/**
 * The signed-in BTGo account and its balances, as the server last sent them. Empty strings and
 * zero balances until the first login.
 */
public final class UserAccount {
    private static String sUserId = "";
    private static String sUserName = "";
    private static String sToken = "";
    private static String sBirthDate = "";
    private static boolean sIdentityVerify;
    private static double sGold; // 金币
    private static double sVoucher; // 点券
    private static double sWelfare; // 福利币
    private static double sBlackGold; // 黑金

    /**
     * Takes the account of a login answer: uid, username, token, birthdate, identity (1 verified)
     * and the balances.
     */
    public static void update(JsonObject data) {
        // uid, username and token must be present: a missing key makes get return null and the
        // call throw, with earlier fields already replaced.
        sUserId = data.get("uid").getAsString();
        sUserName = data.get("username").getAsString();
        sToken = data.get("token").getAsString();
        // Optional: when absent, birthdate resets to "" and identity to unverified rather than
        // keeping the old values.
        sBirthDate = data.has("birthdate") ? data.get("birthdate").getAsString() : "";
        // Only the value 1 counts as verified; 0, 2 or an absent key all read as unverified.
        sIdentityVerify = data.has("identity") && data.get("identity").getAsInt() == 1;
        updateBalances(data);
    }

    /**
     * Takes the balances that the answer carries (gold, voucher, welfare, blackgold), keeps the
     * others, and tells the open screens through USER_INFO_CHANGED.
     */
    public static void updateBalances(JsonObject data) {
        // A balance missing from the answer keeps its earlier value, so a gold-only answer does
        // not zero the others.
        if (data.has("gold")) sGold = data.get("gold").getAsDouble();
        if (data.has("voucher")) sVoucher = data.get("voucher").getAsDouble();
        if (data.has("welfare")) sWelfare = data.get("welfare").getAsDouble();
        if (data.has("blackgold")) sBlackGold = data.get("blackgold").getAsDouble();
        // Sent even when the answer carried no balance key.
        BroadcastUtil.sendBroadcast(SDKActions.USER_INFO_CHANGED);
    }

    public static String getUserId() {
        return sUserId;
    }

    public static String getUserName() {
        return sUserName;
    }

    public static String getToken() {
        return sToken;
    }

    public static String getBirthDate() {
        return sBirthDate;
    }

    public static boolean isIdentityVerify() {
        return sIdentityVerify;
    }

    public static double getGoldBalance() {
        return sGold;
    }

    public static double getVoucherBalance() {
        return sVoucher;
    }

    public static double getWelfareBalance() {
        return sWelfare;
    }

    public static double getBlackGoldBalance() {
        return sBlackGold;
    }

    /**
     * Two decimals at most with trailing zeros dropped: 12.50 gives "12.5" and 3.456 gives "3.46".
     */
    public static String getGoldBalanceText() {
        return CurrencyUtil.formatMoney(sGold);
    }

    public static String getVoucherBalanceText() {
        return CurrencyUtil.formatMoney(sVoucher);
    }

    public static String getWelfareBalanceText() {
        return CurrencyUtil.formatMoney(sWelfare);
    }

    public static String getBlackGoldBalanceText() {
        return CurrencyUtil.formatMoney(sBlackGold);
    }
}
