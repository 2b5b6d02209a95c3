/*
 * Static entry the game calls: init keeps the context and params and posts "init", whose answer
 * fills SdkGlobalConfig; login and reportRoleInfo post to the server through ApiRequest, and pay
 * hands a PayInfo to PayActivity. State lives elsewhere: SdkCore keeps params, listeners and the
 * front activity, and UserAccount keeps the signed-in user. The lifecycle hooks keep SdkCore and
 * ActivityHolder pointing at the game activity in front, which dialogs use. Server answers arrive
 * through LogCallback subclasses that act only on success.
 */
package com.brivivia.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.PayLoginNotifier;
import com.brivivia.sdk.common.core.SdkCore;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.SdkStateHelper;
import com.brivivia.sdk.common.core.WaitDialogHelper;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.FloatBallHelper;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.data.remote.ApiRequest;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The BTGo SDK's entry: the game (or an aggregation plugin) calls only these.
 */
public final class BTGoSDK {
    public static final String TAG = "BTGoSDK";

    /**
     * Keeps the context and params and loads the SDK config from the server; isInit turns true
     * once the config has come. params may be null when a login runs before the game's init.
     */
    public static void init(Context context, SdkParams params) {
        // A null context throws here, because FwManager.init calls getApplicationContext on it.
        FwManager.init(context);
        SdkCore.setParams(params);
        Map<String, String> map = new HashMap<>();
        // With null params both keys are still sent, as empty strings.
        map.put("appid", params == null ? "" : params.getAppId());
        map.put("appkey", params == null ? "" : params.getAppKey());
        ApiRequest.post("init", map, new LogCallback("init") {
            @Override
            public void onSuccess(JsonObject data) {
                SdkGlobalConfig config = SdkGlobalConfig.getInstance();
                // Gson maps chlconf by the SerializedName keys; if the answer has no chlconf key,
                // Gson returns null and a null ChlConfInfo is stored.
                config.setChlConfInfo(new Gson().fromJson(data.get("chlconf"), ChlConfInfo.class));
                // A missing otherconf reaches the parser as the text "null", because
                // String.valueOf turns a null element into that text.
                config.setOtherScatteredConfigInfo(OtherConfigInfo.parseJson(String.valueOf(data.get("otherconf"))));
                // getAsString on a missing key throws NullPointerException, so unless both URLs
                // are present the init flag below stays false.
                config.setPrivacyUrl(data.get("privacy_url").getAsString());
                config.setProtocolUrl(data.get("protocol_url").getAsString());
                // Set last, so isInit turns true only after every field above has been stored.
                config.setInit(true);
            }
        });
    }

    /**
     * Signs in with the server while the wait dialog shows. A failed sign-in is only logged; the
     * listener hears nothing.
     */
    public static void login(Activity activity, OnLoginListener listener) {
        // Kept in SdkCore, where a later login replaces it.
        SdkCore.setLoginListener(listener);
        WaitDialogHelper.getInstance().show(activity);
        Map<String, String> map = new HashMap<>();
        // When login runs before init, SdkCore has no params and an empty appid is sent.
        map.put("appid", SdkCore.getParams() == null ? "" : SdkCore.getParams().getAppId());
        ApiRequest.post("login", map, new LogCallback("login") {
            @Override
            public void onSuccess(JsonObject data) {
                // The account is updated first, so the user id and token passed on below come from
                // this answer.
                UserAccount.update(data);
                // A missing promotion key is stored as the text "null" rather than as null.
                SdkGlobalConfig.getInstance().setPromotionGameInfoJson(String.valueOf(data.get("promotion")));
                PayLoginNotifier.notifyLoginResult(UserAccount.getUserId(), UserAccount.getToken(), false);
            }
        });
    }

    /**
     * Returns the promotion JSON text saved by the last successful login.
     */
    public static String getPromotionGameInfo() {
        return SdkGlobalConfig.getInstance().getPromotionGameInfoJson();
    }

    public static String getBirthDate() {
        return UserAccount.getBirthDate();
    }

    public static boolean isIdentityVerify() {
        return UserAccount.isIdentityVerify();
    }

    public static void showFloatView(Activity activity) {
        FloatBallHelper.get(activity).show();
    }

    /**
     * Opens the pay screen; its result reaches the listener through PayLoginNotifier.
     */
    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        SdkCore.setPayListener(listener);
        Intent intent = new Intent(activity, PayActivity.class);
        // PayInfo is Parcelable, so the pay screen works on its own copy, read back from the
        // Intent, not on this object.
        intent.putExtra("payinfo", payInfo);
        activity.startActivity(intent);
    }

    /**
     * A null roleInfo throws before anything is sent; null fields inside it go into the map as
     * null values.
     */
    public static void reportRoleInfo(RoleInfo roleInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("username", UserAccount.getUserName());
        map.put("token", UserAccount.getToken());
        map.put("roleid", roleInfo.getRoleId());
        map.put("rolename", roleInfo.getRoleName());
        map.put("rolelevel", roleInfo.getRoleLevel());
        map.put("serverid", roleInfo.getServerId());
        map.put("servername", roleInfo.getServerName());
        // A plain LogCallback only logs "role done" on success.
        ApiRequest.post("role", map, new LogCallback("role"));
    }

    /**
     * Agreeing is remembered as the accepted agreement (SdkStateHelper).
     */
    public static void showPrivacyDialog(Activity activity, final OnPrivacyListener listener) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("隐私协议")
                .setMessage("欢迎使用！请您阅读并同意《隐私协议》后开始游戏：\n" + SdkGlobalConfig.getInstance().getPrivacyUrl())
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Stored before onAgree runs, so the listener already sees the agreement as
                    // accepted.
                    SdkStateHelper.setAgreementAccepted(true);
                    listener.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onDisAgree())
                .show();
    }

    /**
     * Asks first; on confirm the role is reported and the game's activity closes.
     */
    public static void exitSdk(final Activity activity, final RoleInfo roleInfo) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    // The report is only sent; finish does not wait for the server's answer.
                    reportRoleInfo(roleInfo);
                    activity.finish();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * onCreate, onStart, onRestart and onResume each mark the activity as the one in front;
     * onPause and onStop only log.
     */
    public static void onCreate(Activity activity) {
        LogUtil.d(TAG, "onCreate " + activity);
        setCurrent(activity);
    }

    public static void onStart(Activity activity) {
        LogUtil.d(TAG, "onStart " + activity);
        setCurrent(activity);
    }

    public static void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart " + activity);
        setCurrent(activity);
    }

    public static void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume " + activity);
        setCurrent(activity);
    }

    public static void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop " + activity);
    }

    /**
     * Forgets the activity if it is the one in front.
     */
    public static void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy " + activity);
        // Compared by reference with SdkCore's weakly held activity; if another activity has since
        // come to front, or the weak reference is already cleared, nothing changes.
        if (SdkCore.getActivity() == activity) {
            setCurrent(null);
        }
    }

    /**
     * Only logs the codes; the result is not passed on to the SDK.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.d(TAG, "onNewIntent " + intent);
    }

    /**
     * Writes both holders together, so calls through this method keep SdkCore and ActivityHolder
     * naming the same activity, each held weakly.
     */
    private static void setCurrent(Activity activity) {
        SdkCore.setActivity(activity);
        ActivityHolder.getInstance().setCurrentActivity(activity);
    }

    /**
     * A callback for calls whose answer the game doesn't wait for; ApiRequest has already logged
     * a refusal or a failure. Each call overrides what it needs.
     */
    private static class LogCallback implements ApiRequest.Callback {
        /**
         * Names the call in the success log line.
         */
        private final String action;

        LogCallback(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess(JsonObject data) {
            // The init and login subclasses override this without calling super, so they log no
            // done line.
            LogUtil.d(TAG, action + " done");
        }

        @Override
        public void onError(int state, String msg, JsonObject data) {
        }

        @Override
        public void onFailed(String reason) {
        }
    }
}
