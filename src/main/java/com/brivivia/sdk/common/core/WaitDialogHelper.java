/*
 * Shows one LoadingDialog at a time and, when autoDismiss is on, closes it 500 ms later through a
 * delayed message on its own Handler. show ignores a null context and ignores calls made while a
 * dialog is still showing. dismiss closes the most recently created dialog.
 */
package com.brivivia.sdk.common.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.ui.dialog.LoadingDialog;

/**
 * 统一管理加载框的显示与自动关闭
 */
public class WaitDialogHelper {

    public LoadingDialog dialog;
    public static WaitDialogHelper sInstance;

    public static WaitDialogHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WaitDialogHelper();
        }
        return sInstance;
    }

    public boolean autoDismiss = true; // 是否自动关闭弹窗(默认开启)
    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * helper, and message 1000 triggers dismiss. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                dismiss();
            }
            return false;
        }
    });

    public void show(Context context) {
        if (context == null) { // 防止为空对话框传空
            return;
        }

        if (dialog != null && dialog.isShowing()) { // 已经有在显示的，不管
            return;
        }
        // A fresh dialog is created on each show, replacing the reference to the earlier dialog,
        // which is no longer showing.
        dialog = new LoadingDialog(context);

        dialog.show();

        // The auto dismiss is queued after show. A stale timer from a previous show is dropped
        // first, so it cannot close the newer dialog early.
        if (autoDismiss) {
            scheduleAutoDismiss();
        }

    }

    public void dismiss() {
        try {
            // Any exception thrown by dismiss is swallowed, and the dialog reference is kept.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception exception) {
        }
    }

    // 在当前activity上显示
    public void showForCurrentActivity() {
        this.show(ActivityHolder.getInstance().getCurrentActivity());
    }

    // 设置是否自动关闭弹窗
    public void setAutoDismiss(boolean auto) {
        autoDismiss = auto;
    }

    // 启动自动关闭(500ms后)
    public final void scheduleAutoDismiss() {
        // Removing any pending 1000 message first restarts the countdown instead of stacking
        // timers: calls at 0 ms and 300 ms dismiss at 800 ms, not at 500 ms.
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 500);
    }
}
