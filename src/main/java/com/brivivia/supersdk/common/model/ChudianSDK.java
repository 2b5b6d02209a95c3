/*
 * Static front for the game. init loads the channel plugin class named in the manifest meta-data,
 * and every later call is forwarded to that plugin. login and pay store the game's callback in
 * static fields before forwarding, and plugins read them back through the getters when they report
 * a result. init must run first, because sPlugin stays null until then and every forwarding method
 * dereferences it.
 */
package com.brivivia.supersdk.common.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

/**
 * The game's single entry to the aggregation SDK. Every call goes to the channel plugin that the
 * manifest's "chudian.plugin" names; the callbacks the game hands in are kept here for the
 * plugin's results.
 */
public final class ChudianSDK {
    /**
     * Set only by init. Any call made before init throws NullPointerException.
     */
    private static AbsSdkPlugin sPlugin;
    /**
     * Null until the game sets it. Plugins read it through getStateChangeCallback when a logout or
     * account switch happens.
     */
    private static ISdkStateChangeCallback sStateChangeCallback;
    /**
     * Replaced on each login call, so only the latest login's callback hears the result.
     */
    private static ISdkLoginCallback sLoginCallback;
    private static ISdkPayCallback sPayCallback;

    /**
     * Creates the plugin through its (Context) constructor, then runs its application and init
     * steps, in that order.
     */
    public static void init(Application application) {
        // Any failure is rethrown as IllegalStateException with the cause attached. This covers a
        // missing key (Class.forName(null) throws NullPointerException), an unknown class, a class
        // without a (Context) constructor, or a class that is not an AbsSdkPlugin
        // (ClassCastException).
        try {
            String name = AbsSdkPlugin.getMetaData(application).getString("chudian.plugin");
            sPlugin = (AbsSdkPlugin) Class.forName(name).getConstructor(Context.class).newInstance(application);
        } catch (Exception e) {
            throw new IllegalStateException("渠道插件加载失败", e);
        }
        // Reached only when construction succeeded. onApplicationCreate runs before onUSDKInit.
        sPlugin.onApplicationCreate(application);
        sPlugin.onUSDKInit();
    }

    /**
     * May be called before or after init. The plugin reads the field only at the moment it
     * notifies.
     */
    public static void setStateChangeCallback(ISdkStateChangeCallback callback) {
        sStateChangeCallback = callback;
    }

    public static ISdkStateChangeCallback getStateChangeCallback() {
        return sStateChangeCallback;
    }

    public static ISdkLoginCallback getLoginCallback() {
        return sLoginCallback;
    }

    public static ISdkPayCallback getPayCallback() {
        return sPayCallback;
    }

    /**
     * The callback is stored before forwarding, so a plugin that reports during login itself still
     * finds it.
     */
    public static void login(Activity activity, ISdkLoginCallback callback) {
        sLoginCallback = callback;
        sPlugin.login(activity);
    }

    /**
     * The callback of the last pay receives its result; a later pay replaces it.
     */
    public static void pay(Activity activity, PayInfoBean payInfo, ISdkPayCallback callback) {
        sPayCallback = callback;
        sPlugin.pay(activity, payInfo);
    }

    public static void setRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole) {
        sPlugin.setGameRoleInfo(roleInfo, isCreateRole);
    }

    public static void logout(Activity activity) {
        sPlugin.logout(activity);
    }

    /**
     * The listener is not kept here; the plugin receives it directly.
     */
    public static void showPrivacyDialog(Activity activity, OnPrivacyListener listener) {
        sPlugin.showPrivacyDialog(activity, listener);
    }

    public static void exit(Activity activity, RoleInfoBean roleInfo) {
        sPlugin.exit(activity, roleInfo);
    }

    /**
     * With the base plugin this is null until the plugin calls setPromotionGameInfo.
     */
    public static String getPromotionGameInfo() {
        return sPlugin.getPromotionGameInfo();
    }

    /**
     * The game's activity must forward each of its own lifecycle calls. The base plugin adds the
     * activity to its finishAllActivitys list here and removes it in onDestroy, so skipping
     * onActivityDestroy leaves it listed.
     */
    public static void onActivityCreate(Activity activity) {
        sPlugin.onCreate(activity);
    }

    public static void onActivityStart(Activity activity) {
        sPlugin.onStart(activity);
    }

    public static void onActivityRestart(Activity activity) {
        sPlugin.onRestart(activity);
    }

    public static void onActivityResume(Activity activity) {
        sPlugin.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        sPlugin.onPause(activity);
    }

    public static void onActivityStop(Activity activity) {
        sPlugin.onStop(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        sPlugin.onDestroy(activity);
    }

    public static void onActivityBackPressed(Activity activity) {
        sPlugin.onBackPressed(activity);
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
        sPlugin.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sPlugin.onActivityResult(activity, requestCode, resultCode, data);
    }
}
