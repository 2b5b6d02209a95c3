/*
 * Adapts BTGoSDK to the AbsSdkPlugin contract: activity events are passed on, and login and pay
 * results are converted and relayed through the base class notify methods. Privacy consent is
 * cached so the dialog is skipped once agreed. onUSDKInit builds the SdkParams and initializes
 * BTGoSDK, and login repeats that init only while isInited is false. Role fields from
 * setGameRoleInfo are kept in fields and reused to build pay and exit requests, so a role report
 * must come first for those requests to carry real values.
 */
package com.brivivia.supersdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

public class BTGoSdkPlugin extends AbsSdkPlugin {

    /**
     * Built in onUSDKInit and reused by login when BTGoSDK has not been initialized yet.
     */
    private SdkParams sdkConfig;
    /**
     * Cached from the last role report; pay and exit send these "1" and empty defaults if no role
     * has been reported.
     */
    private String serverId = "1";
    private String roleLevel = "1";
    private String roleId = "";
    private String roleName = "";
    private String serverName = "1";
    /**
     * Set by both init paths so BTGoSDK.init runs once; exit reads it to choose between the base
     * exit dialog and BTGoSDK.exitSdk.
     */
    private boolean isInited;

    public BTGoSdkPlugin(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        BTGoSDK.onCreate(activity);
    }

    @Override
    public void showPrivacyDialog(Activity activity, OnPrivacyListener listener) {
        // Consent that is already stored answers the listener at once, without showing the dialog
        // again.
        if(getHasConfirmPrivacyPolicy()){
            if(listener != null){
                listener.onAgree();
            }
            return;
        }
        BTGoSDK.showPrivacyDialog(activity, new com.brivivia.sdk.api.OnPrivacyListener() {
            @Override
            public void onDisAgree() {
                // Refusing closes every activity and ends the process; the caller's listener is
                // not told.
                finishAllActivitys();
                killProcess();
            }

            @Override
            public void onAgree() {
                // Stored before the listener runs, so later calls take the early return above.
                setHasConfirmPrivacyPolicy(true);
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    @Override
    public void login(Activity activity) {
        if (!isInited) {
            BTGoSDK.init(activity, sdkConfig);
            isInited = true;
        }
        BTGoSDK.login(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
                Log.i("chudiansdk","SDK登录成功，userid="+userId);
                String promotionGameInfo = BTGoSDK.getPromotionGameInfo();
                Log.i("chudiansdk","promotionGameInfo = " + promotionGameInfo);
                // Promotion info, birth date and the identity flag (mapped to 1 or 0) are stored
                // on the current user before notifyLoginSuccess, so code reacting to the success
                // can already read them.
                setPromotionGameInfo(promotionGameInfo);
                UserInfo userInfo = new UserInfo(userId, token);
                userInfo.setBirthDate(BTGoSDK.getBirthDate());
                userInfo.setIdentityVerify(BTGoSDK.isIdentityVerify() ? 1 : 0);
                setCurrentUser(userInfo);
                notifyLoginSuccess(userInfo);
                // Posted through runOnUiThread so the floating view is shown on the UI thread,
                // whatever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BTGoSDK.showFloatView(activity);
                    }
                });
            }

            @Override
            public void onLogout() {
                Log.i("chudiansdk","onLogout--");
                // A registered state-change callback takes over logout handling; with none, the
                // app is restarted.
                if (getStateChangeCallback() != null) {
                    getStateChangeCallback().onLogout();
                } else {
                    restartApp(mContext);
                }
            }

            @Override
            public void onSwitchAccount(String username, String uToken) {
                Log.i("chudiansdk","onSwitchAccount--"+username);
                // Follows the same rule as logout: the new account name and token go to the
                // callback, or else the app restarts.
                if (getStateChangeCallback() != null) {
                    getStateChangeCallback().onSwitchAccount(username,uToken);
                } else {
                    restartApp(mContext);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Only the registered state-change callback is told; BTGoSDK itself is not called here.
        if (getStateChangeCallback() != null) {
            getStateChangeCallback().onLogout();
        }
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onUSDKInit() {
        // The app id, key and orientation come from the base class; the config is kept for the
        // init in login.
        sdkConfig = new SdkParams();
        sdkConfig.setAppId(getAppId());
        sdkConfig.setAppKey(getAppKey());
        sdkConfig.setOrientation(getOrientation());
        BTGoSDK.init(mContext, sdkConfig);
        isInited = true;
    }

    @Override
    public void pay(Activity activity, PayInfoBean payParams) {
        PayInfo payInfo = new PayInfo();
        int price = payParams.getPrice();
        PayInfoBean.MoneyUnit moneyUnitUnion = payParams.getMoneyUnit();
        // FEN is used when payParams has no unit or one other than Yuan and Li. The price is
        // passed unchanged: 600 with Yuan is sent as 600 YUAN, and 600 with no unit as 600 FEN.
        PayInfo.MoneyUnit moneyUnitBtog = PayInfo.MoneyUnit.FEN;
        if(moneyUnitUnion != null){
            switch (moneyUnitUnion){
                case Yuan:
                    moneyUnitBtog = PayInfo.MoneyUnit.YUAN;
                    break;
                case Li:
                    moneyUnitBtog = PayInfo.MoneyUnit.LI;
                    break;
                default:
                    moneyUnitBtog = PayInfo.MoneyUnit.FEN;
                    break;
            }
        }
        payInfo.setMoney(price);
        payInfo.setMoneyUnit(moneyUnitBtog);
        payInfo.setBuyNum(1);
        payInfo.setOrderId(payParams.getOrderId());
        // Role and server values come from the fields cached by onEnterGame, not from payParams.
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        payInfo.setRoleLevel(roleLevel);
        payInfo.setServerId(serverId);
        payInfo.setServerName(serverName);
        payInfo.setExt(payParams.getExt1());

        // Each BTGoSDK outcome is logged, then mapped one-to-one onto notifyPaySuccess,
        // notifyPayFailed or notifyPayCancel.
        BTGoSDK.pay(activity, payInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(String orderId) {
                Log.i("chudiansdk","支付成功(订单号="+orderId+")");
                notifyPaySuccess();
            }

            @Override
            public void onPayFailed(String reason) {
                Log.i("chudiansdk","支付失败, errorMsg="+reason);
                notifyPayFailed(reason);
            }

            @Override
            public void onPayCancel() {
                Log.i("chudiansdk","支付取消");
                notifyPayCancel();
            }
        });
    }

    @Override
    public void setGameRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole) {
        // Every role report, for role creation or not, goes through onEnterGame.
        onEnterGame(roleInfo);
    }

    public void onEnterGame(RoleInfoBean gameInfo) {

        // If a getter throws, the previous cached value stays in place.
        try {
            serverId = gameInfo.getServerId();
        } catch (Exception e) {

        }
        try {
            roleLevel = gameInfo.getRoleLevel();
        } catch (Exception e) {
        }

        // Empty or null incoming values keep the cached one. The role name falls back to the
        // cached name, then to roleId, so a first report with roleId "1001" and no name sends
        // "1001" as the name. The server name starts as "1", so an empty one keeps the previous
        // name.
        roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
        roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ? (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameInfo.getRoleName();
        serverName = TextUtils.isEmpty(gameInfo.getServerName()) ? (TextUtils.isEmpty(serverName) ? ("" + serverId) : serverName) : gameInfo.getServerName();

        // The merged cached values are reported, so fields a report leaves empty repeat earlier
        // ones.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        BTGoSDK.reportRoleInfo(roleInfo);
    }

    @Override
    public void exit(Activity activity, RoleInfoBean gameInfo) {
        // Before any init, the base class exit dialog is used; afterwards BTGoSDK's exit flow
        // receives the role values from the last report.
        if(!isInited){
            showExitDialog(activity);
        } else {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(roleId);
            roleInfo.setRoleName(roleName);
            roleInfo.setRoleLevel(roleLevel);
            roleInfo.setServerId(serverId);
            roleInfo.setServerName(serverName);
            BTGoSDK.exitSdk(activity, roleInfo);
        }
    }



    /**
     * Each activity event calls the base class first and then passes the same event to BTGoSDK.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        BTGoSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        BTGoSDK.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        BTGoSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        BTGoSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        BTGoSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        BTGoSDK.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        BTGoSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        BTGoSDK.onNewIntent(activity, intent);
    }
}
