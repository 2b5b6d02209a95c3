/*
 * Builds a dialog in code with an optional bold title, a message and a row of two equal-width
 * buttons, negative first and positive second. The setters change the visible parts after
 * construction: a title or button text that is null or empty hides that view again. Clicks on
 * either button go through wrappers installed once in the constructor, which read the current
 * listener fields, so a listener set later is still used.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceIds.ColorIds;

/**
 * 确认对话框：可选标题、内容和左右两个按钮
 */
public class ConfirmDialog extends Dialog {

    /**
     * Hidden until setTitleText gets a non-empty text.
     */
    private final TextView titleView;
    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;
    /**
     * May be null, in which case a click only dismisses.
     */
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    /**
     * The view is built in code. A button stays hidden until it is given a text, and a click on
     * either button runs its listener, if any, and then dismisses the dialog.
     */
    public ConfirmDialog(Context context, String message) {
        super(context);
        // Must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels: at density 2.0 this is 32, and the bottom padding of the root is half,
        // 16.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        // The same color is used for the title and the message.
        int textColor = context.getResources().getColor(ColorIds.dialog_text);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextColor(textColor);
        messageView.setTextSize(15);
        messageView.setPadding(0, pad, 0, pad);
        messageView.setText(message);
        root.addView(messageView);

        LinearLayout buttonRow = new LinearLayout(context);
        // Added in this order, so the negative button is on the left and the positive one on the
        // right.
        negativeButton = addButton(buttonRow);
        positiveButton = addButton(buttonRow);
        root.addView(buttonRow);

        // Reads negativeListener at click time, so setNegativeButton can be called after the
        // dialog is shown.
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            dismiss();
        });
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            dismiss();
        });
        setContentView(root);
    }

    private Button addButton(LinearLayout row) {
        Button button = new Button(getContext());
        button.setVisibility(View.GONE);
        // Zero width with weight 1 makes the visible buttons share the row equally; when one is
        // hidden the other takes the full width.
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Null or "" hides the title, so it also clears one that was shown before.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContentGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /**
     * Replaces any earlier listener; passing null keeps the button but leaves it only dismissing.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeListener = listener;
        setNegativeText(text);
    }

    /**
     * Changes only the text and visibility and keeps the current listener.
     */
    public void setNegativeText(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveListener = listener;
        setPositiveText(text);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
