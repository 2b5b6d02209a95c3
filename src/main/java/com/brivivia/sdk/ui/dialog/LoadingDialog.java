/*
 * Builds a titleless dialog in code with a spinner and the text "加载中...". It cannot be closed by
 * the user, so whoever shows it must dismiss it.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框，不可取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both back and a touch outside are ignored, leaving dismiss as the only way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        root.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        // Left padding only, to space the text away from the spinner.
        textView.setPadding(pad, 0, 0, 0);
        root.addView(textView);
        setContentView(root);
    }
}
