/*
 * Adapts the base channel's init, login, role update, payment, logout and exit calls to
 * ChudianSDK, and reports each outcome back through the base class's success and failure methods.
 * The activity held by the base class is passed to every SDK call that needs one. It also filters
 * lifecycle events: the constructor registers this object as its own lifecycle listener, and each
 * forwarding method passes an event on only when it is for that same activity instance. onInit has
 * to run first so that logouts and account switches raised inside the SDK reach onLogoutSuccess,
 * and onUpRole stores the role that onExit later hands to the SDK.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;

import java.util.Arrays;

/**
 * Maps WeltaNiaChannel calls onto ChudianSDK. It also forwards lifecycle events, but only for the
 * activity this channel holds.
 */
public class ChuDianChannel extends WeltaNiaChannel implements BRLifecycleListener {
    /**
     * Serves as both codes given to the base class in setSdkCode.
     */
    static final String FLAG = "brcd";
    static final String TAG = "触点";

    /**
     * Replaced on each onUpRole call and read by onExit; it stays null until a role has been
     * reported.
     */
    private RoleInfoBean mRoleInfoBean;

    public ChuDianChannel() {
        // Registering here means lifecycle events arrive from construction onward, even before an
        // activity is held; the identity checks below drop those.
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    protected void setSdkCode(String code, String sdkCode) {
        // Both arguments are ignored, so the base class always receives FLAG and FLAG + "_sdk"
        // whatever the caller passes.
        super.setSdkCode(FLAG, FLAG + "_sdk");
    }

    @Override
    public void onProtocol() {
        // No protocol screen is shown; the protocol step ends at once as accepted.
        super.onProtocolEnd(true);
    }

    @Override
    public void onInit(WeltaNiaState sdkState) {
        BRLogger.d("onInit...start...");
        // An account switch is reported upward exactly like a logout; the new user id and token
        // are only logged.
        ChudianSDK.setStateChangeCallback(new ISdkStateChangeCallback() {

            @Override
            public void onSwitchAccount(String userId, String token) {
                BRLogger.d("%s %s", userId, token);
                onLogoutSuccess();
            }

            @Override
            public void onLogout() {
                BRLogger.d("");
                onLogoutSuccess();
            }
        });
        // Success is reported right after the callback is registered, without waiting on any SDK
        // result.
        onInitSuccess();
        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean autoLogin) {
        BRLogger.d("onLogin...start...%s", String.valueOf(autoLogin));
        ChudianSDK.login(activity, new ISdkLoginCallback() {

            @Override
            public void onLoginSuccess(String uid, String sign, Bundle ext) {
                BRLogger.d("%s %s %s", uid, sign, ext);
                // The qualifier is needed because the callback's own three-argument onLoginSuccess
                // would otherwise shadow the channel's method. Only uid goes upward; sign and the
                // ext bundle are just logged.
                ChuDianChannel.this.onLoginSuccess(uid);
            }

            @Override
            public void onLoginFailed(String errMsg) {
                BRLogger.d("%s", errMsg);
                onLoginFailure(errMsg);
            }
        });
        BRLogger.d("onLogin....end....");
    }

    @Override
    public void onUpRole(WeltaNiaState sdkState, WeltaNiaRole sdkRole) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(sdkRole));
        mRoleInfoBean = new RoleInfoBean();
        // Each role field passes through fmtNull before reaching the SDK bean.
        mRoleInfoBean.setRoleId(fmtNull(sdkRole.getRoleId()));
        mRoleInfoBean.setRoleName(fmtNull(sdkRole.getRoleName()));
        mRoleInfoBean.setRoleLevel(fmtNull(sdkRole.getRoleLevel()));
        mRoleInfoBean.setServerId(fmtNull(sdkRole.getServerId()));
        mRoleInfoBean.setRolePower(fmtNull(sdkRole.getRolePower()));
        mRoleInfoBean.setServerName(fmtNull(sdkRole.getServerName()));
        // The SDK is told the role is new only when the event is create; every other event is
        // passed as an update.
        ChudianSDK.setRoleInfo(mRoleInfoBean, sdkRole.getRoleEvent() == WeltaNiaRole.Event.create);
        onUpRoleSuccess();
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState sdkState, WeltaNiaPay sdkPay) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(sdkPay));
        PayInfoBean pay = new PayInfoBean();
        // The price is converted with BRUtils.fmtInt, while the order number is copied unchanged.
        pay.setPrice(BRUtils.fmtInt(sdkPay.getProductPrice()));
        pay.setOrderId(sdkPay.getOrderNum());
        pay.setServerId(fmtNull(sdkPay.getServerId()));
        pay.setServerName(fmtNull(sdkPay.getServerName()));
        pay.setRoleId(fmtNull(sdkPay.getRoleId()));
        pay.setRoleName(fmtNull(sdkPay.getRoleName()));
        pay.setRoleLevel(fmtNull(sdkPay.getRoleLevel()));
        pay.setProductId(fmtNull(sdkPay.getProductId()));
        pay.setProductName(fmtNull(sdkPay.getProductName()));
        // The order number is carried again in ext1, so it appears in two fields of the bean.
        pay.setExt1(sdkPay.getOrderNum());
        ChudianSDK.pay(activity, pay, new ISdkPayCallback() {

            @Override
            public void onPaySuccess() {
                BRLogger.d("");
                onPaymentSuccess();
            }

            @Override
            public void onPayFailed(String errMsg) {
                BRLogger.d("%s", errMsg);
                onPaymentFailure(errMsg);
                // A failure is both reported and shown to the player with TAG as the title,
                // whereas a cancel below reports failure with an empty message and shows nothing.
                showMessage(TAG, errMsg);
            }

            @Override
            public void onPayCancel() {
                BRLogger.d("");
                onPaymentFailure("");
            }
        });
        BRLogger.d("onPayment....end....");
    }

    @Override
    public void onLogout(WeltaNiaState sdkState) {
        BRLogger.d("onLogout...start...");
        ChudianSDK.logout(activity);
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // Passes the last role from onUpRole, or null if none was reported.
        ChudianSDK.exit(activity, mRoleInfoBean);
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean show) {
        // Nothing is shown or hidden here; the flag is only logged.
        BRLogger.d("onFloating...start...%s", String.valueOf(show));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, savedInstanceState);
        // Each forwarding method passes the event on only when it is the held activity, compared
        // by identity, and BRUtils.isNotEmpty accepts it.
        if (activity == this.activity && BRUtils.isNotEmpty(activity)) {
            ChudianSDK.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
        if (activity == this.activity && BRUtils.isNotEmpty(activity)) {
            // One start event is forwarded as two SDK calls, restart then start.
            ChudianSDK.onActivityRestart(activity);
            ChudianSDK.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
        if (activity == this.activity && BRUtils.isNotEmpty(activity)) {
            ChudianSDK.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
        if (activity == this.activity && BRUtils.isNotEmpty(activity)) {
            ChudianSDK.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
        if (activity == this.activity && BRUtils.isNotEmpty(activity)) {
            ChudianSDK.onActivityStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
        if (activity == this.activity && BRUtils.isNotEmpty(activity)) {
            ChudianSDK.onActivityDestroy(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
        // Unlike the lifecycle callbacks, results are forwarded with the held activity and without
        // checking which activity they came from.
        ChudianSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfiguration(Configuration newConfig) {
        BRLogger.d("onConfiguration...start...%s", newConfig);
    }

}
