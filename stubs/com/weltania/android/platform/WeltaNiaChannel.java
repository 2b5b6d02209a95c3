/* Plain stand-in for the WeltaNia platform (another product), with only what ChuDianChannel uses. */
package com.weltania.android.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's side of a channel: the host hands it the activity and calls the steps; the
 * channel's result calls are recorded in {@link #reports} and printed.
 */
public abstract class WeltaNiaChannel {
    protected Activity activity;
    protected String code;
    protected String sdkCode;
    /** What the channel reported, in order, such as "login:10001". */
    public final List<String> reports = new ArrayList<>();
    private final List<BRLifecycleListener> lifecycleListeners = new ArrayList<>();

    /** Passes every activity's lifecycle events of the application on to the listeners. */
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivityCreated(a, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity a) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivityStarted(a);
        }

        @Override
        public void onActivityResumed(Activity a) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivityResumed(a);
        }

        @Override
        public void onActivityPaused(Activity a) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivityPaused(a);
        }

        @Override
        public void onActivityStopped(Activity a) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivityStopped(a);
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivitySaveInstanceState(a, outState);
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            for (BRLifecycleListener l : lifecycleListeners) l.onActivityDestroyed(a);
        }
    };

    /**
     * The host's hand-over when it loads the channel: the game's activity and the channel's codes.
     * From here on the application's lifecycle events reach the listeners; earlier ones are not
     * seen, so the host calls this before the activity is created.
     */
    public void attach(Activity activity, String code, String sdkCode) {
        this.activity = activity;
        Application application = activity.getApplication();
        application.unregisterActivityLifecycleCallbacks(lifecycle);
        application.registerActivityLifecycleCallbacks(lifecycle);
        setSdkCode(code, sdkCode);
    }

    public void addOnLifecycleListener(BRLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    protected void setSdkCode(String code, String sdkCode) {
        this.code = code;
        this.sdkCode = sdkCode;
        BRLogger.d("WeltaNia code %s, sdk code %s", code, sdkCode);
    }

    protected void onProtocolEnd(boolean agreed) {
        report("protocol:" + agreed);
    }

    protected void onInitSuccess() {
        report("init");
    }

    protected void onLoginSuccess(String uid) {
        report("login:" + uid);
    }

    protected void onLoginFailure(String msg) {
        report("loginFailure:" + msg);
    }

    protected void onUpRoleSuccess() {
        report("upRole");
    }

    protected void onPaymentSuccess() {
        report("paySuccess");
    }

    protected void onPaymentFailure(String msg) {
        report("payFailure:" + msg);
    }

    protected void showMessage(String title, String msg) {
        report("message:" + title + ":" + msg);
    }

    protected void onLogoutSuccess() {
        report("logout");
    }

    protected String fmtNull(String s) {
        return s == null ? "" : s;
    }

    private void report(String what) {
        reports.add(what);
        BRLogger.d("reported %s", what);
    }

    public abstract void onProtocol();

    public abstract void onInit(WeltaNiaState sdkState);

    public abstract void onLogin(boolean autoLogin);

    public abstract void onUpRole(WeltaNiaState sdkState, WeltaNiaRole sdkRole);

    public abstract void onPayment(WeltaNiaState sdkState, WeltaNiaPay sdkPay);

    public abstract void onLogout(WeltaNiaState sdkState);

    public abstract void onExit();

    public abstract void onFloating(boolean show);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfiguration(Configuration newConfig);
}
