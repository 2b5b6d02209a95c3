package com.brivivia.supersdk.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.common.model.ChudianSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a channel plugin. ChudianSDK creates the plugin named by the manifest's
 * "chudian.plugin" and drives it; the plugin reports back through the notify methods, which reach
 * the callbacks that the game handed to ChudianSDK.
 */
public abstract class AbsSdkPlugin {
    /**
     * When ChudianSDK creates the plugin, this is the Application, not an activity.
     */
    protected Context mContext;
    private UserInfo mCurrentUser;
    private String mPromotionGameInfo;
    /** The game activities between their onCreate and onDestroy, for finishAllActivitys. */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Bound to the main looper, so a runnable posted from any thread runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AbsSdkPlugin(Context context) {
        mContext = context;
    }

    public abstract void onApplicationCreate(Application application);

    public abstract void onUSDKInit();

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, PayInfoBean payParams);

    public abstract void setGameRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole);

    public abstract void exit(Activity activity, RoleInfoBean gameInfo);

    public abstract void showPrivacyDialog(Activity activity, OnPrivacyListener listener);

    /**
     * A subclass overriding onCreate or onDestroy must call super, or finishAllActivitys misses
     * activities or finishes destroyed ones.
     */
    public void onCreate(Activity activity) {
        mActivities.add(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    public void onBackPressed(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The manifest's "chudian.appid"; aapt stores a number as an int, so the value is taken as
     * text whatever its type.
     */
    public String getAppId() {
        // String.valueOf on a missing key gives the text "null", not null.
        return String.valueOf(getMetaData(mContext).get("chudian.appid"));
    }

    public String getAppKey() {
        return String.valueOf(getMetaData(mContext).get("chudian.appkey"));
    }

    public int getOrientation() {
        // Bundle.getInt gives 0 when the key is missing or not stored as an int.
        return getMetaData(mContext).getInt("chudian.orientation");
    }

    /**
     * The application's manifest meta-data, where the plugin and its settings are named.
     */
    public static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the application declares none, and every caller here
            // dereferences it.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so the checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public boolean getHasConfirmPrivacyPolicy() {
        // Kept in the "chudian_sdk" preferences so the answer outlives the process; false until
        // first set.
        return mContext.getSharedPreferences("chudian_sdk", Context.MODE_PRIVATE)
                .getBoolean("has_confirm_privacy_policy", false);
    }

    public void setHasConfirmPrivacyPolicy(boolean confirmed) {
        // apply writes to disk in the background; the getter sees the new value at once.
        mContext.getSharedPreferences("chudian_sdk", Context.MODE_PRIVATE).edit()
                .putBoolean("has_confirm_privacy_policy", confirmed).apply();
    }

    public String getPromotionGameInfo() {
        return mPromotionGameInfo;
    }

    public void setPromotionGameInfo(String promotionGameInfo) {
        mPromotionGameInfo = promotionGameInfo;
    }

    public void setCurrentUser(UserInfo userInfo) {
        mCurrentUser = userInfo;
    }

    public ISdkStateChangeCallback getStateChangeCallback() {
        return ChudianSDK.getStateChangeCallback();
    }

    /**
     * The game hears the user id and token, with the birth date ("birthDate") and the identity
     * flag ("identityVerify") in the bundle.
     */
    public void notifyLoginSuccess(UserInfo userInfo) {
        // Nothing is heard when the game gave login no callback; the user is not stored here
        // either.
        ISdkLoginCallback callback = ChudianSDK.getLoginCallback();
        if (callback != null) {
            Bundle data = new Bundle();
            // The bundle carries what the two-argument success signature has no room for.
            data.putString("birthDate", userInfo.getBirthDate());
            data.putInt("identityVerify", userInfo.getIdentityVerify());
            callback.onLoginSuccess(userInfo.getUserId(), userInfo.getToken(), data);
        }
    }

    public void notifyPaySuccess() {
        ISdkPayCallback callback = ChudianSDK.getPayCallback();
        if (callback != null) {
            callback.onPaySuccess();
        }
    }

    public void notifyPayFailed(String message) {
        ISdkPayCallback callback = ChudianSDK.getPayCallback();
        if (callback != null) {
            callback.onPayFailed(message);
        }
    }

    public void notifyPayCancel() {
        ISdkPayCallback callback = ChudianSDK.getPayCallback();
        if (callback != null) {
            callback.onPayCancel();
        }
    }

    /**
     * Always posts, so the runnable runs after the caller's current work on the main thread.
     */
    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void finishAllActivitys() {
        // A copy is walked, so onDestroy removing entries cannot disturb the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    public void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * Starts the game again from its launcher activity in a new task, then ends this process.
     */
    public void restartApp(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops the old task's
        // activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The process ends here, so nothing after this call runs.
        killProcess();
    }

    public void showExitDialog(Activity activity) {
        // Cancel passes a null listener, so it only dismisses; exit finishes every tracked
        // activity and then kills the process.
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    finishAllActivitys();
                    killProcess();
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
