/*
 * Relays payment and login outcomes to the listeners held by SdkCore by posting a Runnable to the
 * main-thread Handler, so the callbacks run on the UI thread whichever thread reports the result.
 * Each notify method logs on the caller's thread first. It then looks the listener up inside the
 * posted task, so the listener set when the task runs is the one called, not the one set at notify
 * time. A null listener is skipped, and a listener exception is printed, not rethrown, so it
 * cannot crash the main looper. A successful login or account switch also turns on auto-login in
 * SdkSettings and may hide the float ball.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.common.helper.FloatBallHelper;
import com.brivivia.sdk.common.utils.SdkFlowUtil;
import com.brivivia.sdk.common.utils.SdkSettings;

public final class PayLoginNotifier {
    /**
     * Bound to the main Looper when the class loads, so every task posted through it runs on the
     * UI thread in posting order.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    // 通知支付成功
    public static void notifyPaySuccess(final String payInfo) {
        LogUtil.d("--notifyPaySuccess.");
        PayLoginNotifier.postToMainThread(new Runnable() {
            public void run() {
                OnPayListener listener = SdkCore.getPayListener();
                if (listener != null) {
                    try {
                        listener.onPaySuccess(payInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Uses the same mainHandler as postToMainThread, so delayed and immediate tasks share one
     * main-thread queue; the delay counts from this call.
     */
    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }


    // 通知登录成功
    public static void notifyLoginResult(final String userId, final String token, final boolean isSwitchAccount) {
        if (isSwitchAccount) {
            LogUtil.d("--switchAccountSuccess. userId=" + userId);
        } else {
            LogUtil.d("--notifyLoginSuccess. userId=" + userId);
        }
        PayLoginNotifier.postToMainThread(new Runnable() {
            public void run() {
                // Auto-login is switched on before the listener is looked up, so it is set even
                // when no listener is registered or the listener throws.
                SdkSettings.getDefaultInstance().setAutoLogin(true); // 登录成功后，设置为免登录
                OnLoginListener listener = SdkCore.getLoginListener();
                if (listener != null) {
                    try {
                        // Exactly one of the two callbacks runs per notification, and both receive
                        // the same userId and token.
                        if (isSwitchAccount) {
                            listener.onSwitchAccount(userId, token);
                        } else {
                            listener.onLoginSuccess(userId, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //登录成功关闭悬浮球
                Activity activity = SdkCore.getActivity();
                // With no current activity the float ball is left as it is; otherwise hiding also
                // needs SdkFlowUtil.canHideFloatBall to agree for that activity.
                if (activity != null) {
                    if (SdkFlowUtil.canHideFloatBall(activity)) {
                        FloatBallHelper.get(activity).hide();
                    }
                }
            }
        });
    }

    // 通知支付失败
    public static void notifyPayFailed(final String errorMsg) {
        LogUtil.d("--notifyPayFailed.");
        PayLoginNotifier.postToMainThread(new Runnable() {
            public void run() {
                OnPayListener listener = SdkCore.getPayListener();
                if (listener != null) {
                    try {
                        listener.onPayFailed(errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 通知支付取消
    public static void notifyPayCancel() {
        LogUtil.d("--notifyPayCancel.");
        PayLoginNotifier.postToMainThread(new Runnable() {
            public void run() {
                OnPayListener listener = SdkCore.getPayListener();
                if (listener != null) {
                    try {
                        listener.onPayCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
