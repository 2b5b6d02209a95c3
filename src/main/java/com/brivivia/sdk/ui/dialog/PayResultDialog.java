/*
 * Builds a titleless dialog in code that reports a paid order with its id and one 完成 button.
 * Closing it by any path runs the dismiss listener, which reports the success and finishes the
 * activity passed in.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.core.PayLoginNotifier;
import com.brivivia.sdk.common.utils.ResourceIds.ColorIds;

/**
 * 支付结果对话框
 */
public class PayResultDialog extends Dialog {

    /**
     * type 1 is a paid order, the only result the pay screen shows here. However the dialog is
     * closed (the 完成 button or back), the success is reported once and the activity finishes.
     */
    public PayResultDialog(final Activity activity, final String orderId, int type) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only an outside touch is blocked; back still cancels, which dismisses the dialog and
        // runs the same listener.
        setCanceledOnTouchOutside(false);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        int textColor = activity.getResources().getColor(ColorIds.dialog_text);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = new TextView(activity);
        titleView.setText("支付成功");
        titleView.setTextColor(textColor);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        TextView orderView = new TextView(activity);
        // The id is shown as given, so a null id reads "订单号：null".
        orderView.setText("订单号：" + orderId);
        orderView.setTextColor(textColor);
        orderView.setTextSize(14);
        orderView.setGravity(Gravity.CENTER);
        orderView.setPadding(0, pad, 0, pad);
        root.addView(orderView);

        Button doneButton = new Button(activity);
        doneButton.setText("完成");
        // The button only dismisses; the reporting lives in the dismiss listener, so the button
        // and back share one path.
        doneButton.setOnClickListener(v -> dismiss());
        root.addView(doneButton);
        setContentView(root);

        // The success is reported before the activity finishes.
        setOnDismissListener(dialog -> {
            PayLoginNotifier.notifyPaySuccess(orderId);
            activity.finish();
        });
    }
}
