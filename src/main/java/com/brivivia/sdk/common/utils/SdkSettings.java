/*
 * Keeps SDK flags, counters, IDs and timestamps in a preference store named "btgo_setting", using
 * the get/put helpers of the base class, behind one lazily created shared instance. Many keys add
 * the current user id from UserAccount, a host or a tab id as a suffix, so each gets its own slot.
 * The suffix is read on every call, so reads and writes follow whoever is logged in at that
 * moment. Each "no reminder" setter stores a Unix time in seconds, either local midnight three
 * days ahead or today's local midnight, and the matching shouldShow method compares it with now;
 * storing 0 lifts the suppression.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePreferenceHelper;
import com.brivivia.sdk.common.user.UserAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class SdkSettings extends BasePreferenceHelper {

    public SdkSettings(Context context, String name) {
        super(context, name);
    }

    /**
     * Created on the first getInstance call. Later calls return it whatever Context they pass, so
     * the first caller's context backs the store.
     */
    public static SdkSettings instance;

    /**
     * Synchronized so that two threads racing on the first call cannot each build their own
     * instance.
     */
    public static synchronized SdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSettings(context, "btgo_setting");
        }
        return instance;
    }

    public static synchronized SdkSettings getDefaultInstance() {
        // Same as getInstance, but takes its context from the framework manager, so the caller
        // needs no Context of its own.
        return getInstance(FwManager.getContext());
    }

    public void setHasLaunchedApp(boolean hasLaunchedApp) {
        // The key string names data that is already stored. Changing its spelling makes every
        // reader fall back to the default.
        putBoolean("HAS_LAUNCHERED_BTGO_APP", hasLaunchedApp);
    }

    public boolean hasLaunchedApp() {
        return getBoolean("HAS_LAUNCHERED_BTGO_APP", false);
    }

    /**
     * 首次安装日期
     */
    public long getFirstInstallDate() {
        // Reads 0 when nothing was ever stored. No setter for this key exists in this class.
        return getLong("FIRST_INSTALL_DATE", 0l);
    }

    public boolean hasReportedActivation() {
        return getBoolean("HAS_REPORT_STATIS_ACTIVATION", false);
    }

    public void setHasReportedActivation(boolean hasReportedActivation) {
        putBoolean("HAS_REPORT_STATIS_ACTIVATION", hasReportedActivation);
    }

    public void setServerHostType(String host, int hostType) {
        // The host is appended right after the prefix with no separator. A host never set reads
        // -1, so -1 means unknown rather than a real type.
        putInt("SERVER_HOST_TYPE" + host, hostType);
    }

    public int getServerHostType(String host) {
        return getInt("SERVER_HOST_TYPE" + host, -1);
    }

    public void setQiyuAppKey(String appKey) {
        putString("QIYU_APP_KEY", appKey);
    }

    public void setForceRegGuideShown(boolean shown) {
        putBoolean("IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED", shown);
    }

    public boolean isForceRegGuideShown() {
        return getBoolean("IS_SDK_FORCE_REG_GUIDE_DIALOG_SHOWED", false);
    }

    public void setConfirmedPrivacyPolicy(boolean confirmed) {
        putBoolean("HAS_CONFIRM_PRIVACY_POLICY", confirmed);
    }

    public boolean hasConfirmedPrivacyPolicy() {
        return getBoolean("HAS_CONFIRM_PRIVACY_POLICY", false);
    }

    public void setAppHasUsedAlipay(boolean exist) {
        putBoolean("APP_HAS_USED_ALIPAY", exist);
    }

    public String getLastUserDataFilePath() {
        return getString("LAST_USER_DATA_FILE_PATH", "");
    }

    public void setLastUserDataFilePath(String path) {
        putString("LAST_USER_DATA_FILE_PATH", path);
    }

    public void setRequestedPermissionOnLaunch(boolean flag) {
        putBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", flag);
    }

    public boolean hasRequestedPermissionOnLaunch() {
        return getBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", false);
    }

    /**
     * 是否是自动登录
     */
    public final boolean isAutoLogin() {
        return getBoolean("USER_IS_AUTO_LOGIN", false);
    }

    public final void setAutoLogin(boolean isAutoLogin) {
        putBoolean("USER_IS_AUTO_LOGIN", isAutoLogin);
    }

    public boolean isLoggedOut() {
        return getBoolean("USER_IS_LOGOUT", false);
    }

    public void setLoggedOut(boolean isLoggedOut) {
        putBoolean("USER_IS_LOGOUT", isLoggedOut);
    }

    public void setShowDownloadAppTip(boolean tag) {
        putBoolean("IS_SHOW_DOWNLOAD_APP_TIP", tag);
    }

    public void setPhoneRegOpen(boolean flag) {
        putBoolean("SDK_IS_OPEN_PHONE_REG", flag);
    }

    public boolean isPhoneRegOpen() {
        return getBoolean("SDK_IS_OPEN_PHONE_REG", false);
    }

    public String getOaidCache() {
        return getString("TOU_TIAO_OAID_CACHE", "");
    }

    public void setOaidCache(String value) {
        putString("TOU_TIAO_OAID_CACHE", value);
    }

    public void setPmdTopNoticeReminder(boolean isNoReminder) {
        if (isNoReminder) {
            // Suppresses the notice until local midnight three days from now; see
            // getThreeDaysLaterTime for how that instant is derived.
            putLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", getThreeDaysLaterTime());
        } else {
            // Storing 0 hits the ts <= 0 branch of shouldShowPmdTopNotice, so the notice shows
            // again at once.
            putLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", 0l);
        }
    }

    /**
     * 是否显示通知提示
     */
    public boolean shouldShowPmdTopNotice() {
        long ts = getLong("SHOW_SDK_PMD_TOP_NOTICE_REMINDER_THREEDAY", 0L);
        // A value of 0 means either never set or cleared, and both mean show.
        if (ts <= 0) {
            return true;
        }

        long currentTs = System.currentTimeMillis() / 1000;
        // Both sides are in seconds. Once the clock passes the stored midnight, the method returns
        // true again without any write.
        return currentTs > ts;
    }


    public void setPmdTopNoticeTimes(int times) {
        putInt("SHOW_SDK_PMD_TOP_NOTICE_TIMES", times);
    }

    /**
     * 通知栏提示信息播报次数
     */
    public int getPmdTopNoticeTimes() {
        return getInt("SHOW_SDK_PMD_TOP_NOTICE_TIMES", 0);
    }

    public List<String> getAppTipsList() {
        try {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            // Gson returns null for an empty stored string, and any parse exception is caught
            // below and also becomes null, so callers must check for null.
            return new Gson().fromJson(getString("APP_TIPS_LIST_JSON", ""), listType);
        } catch (Exception e) {
            return null;
        }
    }

    public int getFirstOpenGame() {
        // The -1 default lets a caller tell "never stored" apart from any value it writes, as long
        // as it never writes -1 itself.
        return getInt("IS_FIRST_OPEN_GAME", -1);
    }

    public void setFirstOpenGame(int isFirstOpenGame) {
        putInt("IS_FIRST_OPEN_GAME", isFirstOpenGame);
    }

    public int getRedDotMsg() {
        // The count is kept per user id. After a switch of account the new user reads its own
        // slot, which is 0 if it was never set.
        return getInt("SDK_RED_DOT_MSG_" + UserAccount.getUserId(), 0);
    }

    public void setRedDotMsg(int flag) {
        putInt("SDK_RED_DOT_MSG_" + UserAccount.getUserId(), flag);
    }

    public void setFirstLoadSdkConfig(int isFirstLoadSdkConfig) {
        putInt("IS_FIRST_LOAD_SDK_CONFIG", isFirstLoadSdkConfig);
    }

    public int getFirstLoadSdkConfig() {
        // Defaults to 1, not 0, so a fresh install reads as the first load until a value is
        // stored.
        return getInt("IS_FIRST_LOAD_SDK_CONFIG", 1);
    }

    /**
     * 文字推送消息id
     */
    public int getTextPushMsgId() {
        return getInt("TEXT_PUSH_MSG_ID", -1);
    }

    public void setTextPushMsgId(int msgId) {
        putInt("TEXT_PUSH_MSG_ID", msgId);
    }

    /**
     * APP推送消息id
     */
    public int getAppPushMsgId() {
        return getInt("APP_PUSH_MSG_ID", -1);
    }

    public void setAppPushMsgId(int msgId) {
        putInt("APP_PUSH_MSG_ID", msgId);
    }

    public int getDebugScreenOrientation() {
        return getInt("SDK_DEBUG_SCREEN_ORIENTATION", 0);
    }

    public boolean hasDebugScreenOrientation() {
        // Reads with the sentinel -100 because getDebugScreenOrientation defaults to 0, which
        // could not be told apart from a stored 0. This returns false only while nothing has been
        // stored, or if -100 itself was stored.
        return getInt("SDK_DEBUG_SCREEN_ORIENTATION", -100) != -100;
    }

    public void setDebugScreenOrientation(int screenOrientation) {
        putInt("SDK_DEBUG_SCREEN_ORIENTATION", screenOrientation);
    }

    public long getRedDotLastTime(int tabId) {
        // Key layout is prefix + userId + "_" + tabId. For example, user 42 and tab 3 give
        // SDK_RED_DOT_LAST_TIME_42_3.
        return getLong("SDK_RED_DOT_LAST_TIME_" + UserAccount.getUserId() + "_" + tabId, 0L);
    }

    public void setRedDotLastTime(int tabId, long lastTime) {
        putLong("SDK_RED_DOT_LAST_TIME_" + UserAccount.getUserId() + "_" + tabId, lastTime);
    }

    public String getRedDotVersion(int tabId) {
        return getString("SDK_RED_DOT_VERSION_" + UserAccount.getUserId() + "_" + tabId, "");
    }

    public boolean hasRedDotVersion(int tabId) {
        // The sentinel "error" separates an absent key from a stored empty string. A version
        // stored as exactly "error" would also read as absent.
        return !"error".equals(getString("SDK_RED_DOT_VERSION_" + UserAccount.getUserId() + "_" + tabId, "error"));
    }

    public void setRedDotVersion(int tabId, String version) {
        putString("SDK_RED_DOT_VERSION_" + UserAccount.getUserId() + "_" + tabId, version);
    }

    public void setPrivacyVersionCode(int privacyVersionCode) {
        putInt("PRIVACY_VERSION_CODE", privacyVersionCode);
    }

    public int getPrivacyVersionCode() {
        return getInt("PRIVACY_VERSION_CODE", 0);
    }

    public boolean shouldShowSuperCard() {
        // Same check as shouldShowPmdTopNotice, but the suppression time is kept per user.
        long ts = getLong("SUPER_CARD_NO_REMINDER_THREEDAY_" + UserAccount.getUserId(), 0L);
        if (ts <= 0) {
            return true;
        }

        long currentTs = System.currentTimeMillis() / 1000;
        return (currentTs > ts);
    }

    public void setSuperCardNoReminder(boolean isNoReminder) {
        if (isNoReminder) {
            putLong("SUPER_CARD_NO_REMINDER_THREEDAY_" + UserAccount.getUserId(), getThreeDaysLaterTime());
        } else {
            putLong("SUPER_CARD_NO_REMINDER_THREEDAY_" + UserAccount.getUserId(), 0L);
        }
    }

    public boolean shouldShowBoxNotice() {
        long ts = getLong("BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserAccount.getUserId(), 0L);
        if (ts <= 0) {
            return true;
        }

        long currentTs = System.currentTimeMillis() / 1000;
        return (currentTs > ts);
    }

    public void setBoxNoticeNoReminder(boolean isNoReminder) {
        if (isNoReminder) {
            putLong("BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserAccount.getUserId(), getThreeDaysLaterTime());
        } else {
            putLong("BOX_NOTICE_NO_REMINDER_THREEDAY_" + UserAccount.getUserId(), 0L);
        }
    }

    public boolean shouldShowVipDialog() {
        long ts = getLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserAccount.getUserId(), 0L);
        if (ts <= 0) {
            return true;
        }

        long currentTs = System.currentTimeMillis() / 1000;
        return (currentTs > ts);
    }

    public void setVipDialogNoReminder(boolean isNoReminder) {
        if (isNoReminder) {
            putLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserAccount.getUserId(), getThreeDaysLaterTime());
        } else {
            putLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserAccount.getUserId(), 0L);
        }
    }

    public boolean shouldShowGameActivityNotice() {
        // Suppression for the current local day only, stored as that day's midnight.
        long ts = getLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserAccount.getUserId(), 0L);
        if (ts <= 0) {
            return true;
        }

        long todayStartTs = getTodayStartTime();
        // A suppression set at any time today stored today's midnight, so ts equals todayStartTs
        // and the result is false. After the next local midnight todayStartTs grows by 86400, ts
        // is smaller, and the notice shows again.
        return (ts < todayStartTs);
    }

    public void setGameActivityNoReminder(boolean isNoReminderToday) {
        if (isNoReminderToday) {
            putLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserAccount.getUserId(), getTodayStartTime());
        } else {
            putLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserAccount.getUserId(), 0L);
        }
    }

    public boolean shouldShowVipDialogToday() {
        // Its key is separate from the three-day VIP key above, so the daily and three-day
        // suppressions are tracked on their own and do not clear each other.
        long ts = getLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserAccount.getUserId(), 0L);
        if (ts <= 0) {
            return true;
        }

        long todayStartTs = getTodayStartTime();
        return (ts < todayStartTs);
    }

    public void setVipDialogNoReminderToday(boolean isNoReminderToday) {
        if (isNoReminderToday) {
            putLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserAccount.getUserId(), getTodayStartTime());
        } else {
            putLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserAccount.getUserId(), 0L);
        }
    }

    /**
     * 三天后零点时间戳
     */
    public final long getThreeDaysLaterTime() {
        long currentTs = System.currentTimeMillis() / 1000;
        // getRawOffset is in milliseconds, so dividing by 1000 gives seconds. deltaTs is the
        // number of seconds since local midnight; the raw offset leaves out daylight saving. For
        // example, at UTC+8 (28800 s) with currentTs 1000000000: (1000000000 + 28800) % 86400 =
        // 35200.
        long deltaTs = (currentTs + TimeZone.getDefault().getRawOffset() / 1000) % (60 * 60 * 24);
        // Continuing the example: 1000000000 - 35200 = 999964800 is local midnight, and adding
        // 259200 (three days) gives 1000224000.
        long threeDaysLaterTs = currentTs - deltaTs + (3 * 60 * 60 * 24);
        return threeDaysLaterTs;
    }

    /**
     * 当天零点时间戳
     */
    public final long getTodayStartTime() {
        long currentTs = System.currentTimeMillis() / 1000;
        long deltaTs = (currentTs + TimeZone.getDefault().getRawOffset() / 1000) % (60 * 60 * 24);
        // Same arithmetic as getThreeDaysLaterTime without the three-day step. In the UTC+8
        // example this returns 999964800.
        return (currentTs - deltaTs);
    }


    public String getRandomAppTip() {
        try {
            // A null or empty list, or any failure, yields "" instead of null, so callers can show
            // the result directly.
            List<String> list = getDefaultInstance().getAppTipsList();
            if (list == null || list.size() == 0) {
                return "";
            }
            Random random = new Random();
            // nextInt(size) returns an index from 0 to size - 1, so each tip is equally likely,
            // and a list of one always gives that tip.
            return list.get(random.nextInt(list.size()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 系统消息最新更新时间
     */
    public void setSystemMsgLastTime(long time) {
        putLong("SYSTEM_MSG_LAST_TIME", time);
    }

    /**
     * 系统消息最新更新时间
     */
    public long getSystemMsgLastTime() {
        return getLong("SYSTEM_MSG_LAST_TIME", 0);
    }

    /**
     * 个人消息最新更新时间
     */
    public void setPersonalMsgLastTime(long time) {
        putLong("PERSONAL_MSG_LAST_TIME", time);
    }


    /**
     * 游戏红点上次显示时间
     */
    public long getGameHdRedDotLastTime() {
        // The user id follows the prefix with no "_" between them, unlike the per-tab red-dot
        // keys.
        return getLong("SDK_GAME_HD_RED_DOT_LAST_TIME" + UserAccount.getUserId(), 0);
    }

    public void setGameHdRedDotLastTime(long lastTime) {
        putLong("SDK_GAME_HD_RED_DOT_LAST_TIME" + UserAccount.getUserId(), lastTime);
    }


    public void setRebateListLastPayTime(String lastTime) {
        putString("REBATE_LIST_LAST_PAY_TIME", lastTime);
    }

    public String getRebateListLastPayTime() {
        return getString("REBATE_LIST_LAST_PAY_TIME", "");
    }

    public int getPayTypeWhenClickPayNow() {
        return getInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", 0);
    }

    public void setPayTypeWhenClickPayNow(int payType) {
        putInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", payType);
    }

    public void setUpdateDownloadRequestId(long requestId) {
        putLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", requestId);
    }

    public long getUpdateDownloadRequestId() {
        // Reads 0 until a download request id has been stored.
        return getLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", 0);
    }


    public int getUpdatePushMsgId() {
        // -1 is the default, so it reads as "none" until an id is stored.
        return getInt("UPDATE_PUSH_MSG_ID", -1);
    }

    public void setUpdatePushMsgId(int id) {
        putInt("UPDATE_PUSH_MSG_ID", id);
    }


    /**
     * 设置促销浮窗id
     */
    public void setPromotionFloatViewId(String host, int promotionFloatViewId) {
        // A null or empty host is ignored, so nothing is stored under the bare prefix.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        putInt("SHOW_SDK_PROMOTION_FLOAT_VIEW_ID_" + host, promotionFloatViewId);
    }

    /**
     * 获取促销浮窗id
     */
    public int getPromotionFloatViewId(String host) {
        if (TextUtils.isEmpty(host)) {
            // Mirrors the setter: an empty host reads the same 0 that an unset host would.
            return 0;
        }
        return getInt("SHOW_SDK_PROMOTION_FLOAT_VIEW_ID_" + host, 0);
    }
}
