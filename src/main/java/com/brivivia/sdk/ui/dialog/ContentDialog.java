/*
 * Builds a titleless dialog in code that shows a caller-supplied view above one optional button.
 * The button stays hidden until setButton is called, and its click runs the listener held at that
 * moment before dismissing.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 自定义内容对话框：调用方给出内容视图，底部一个按钮
 */
public class ContentDialog extends Dialog {

    private final FrameLayout contentLayout;
    private final Button button;
    /**
     * Read on each click, so setButton can replace it while the dialog is shown.
     */
    private View.OnClickListener buttonListener;

    public ContentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        contentLayout = new FrameLayout(context);
        contentLayout.setPadding(0, pad, 0, pad);
        root.addView(contentLayout);

        button = new Button(context);
        // Hidden until setButton gives it a text.
        button.setVisibility(View.GONE);
        // A click runs the listener, if any, and then dismisses the dialog.
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onClick(v);
            }
            dismiss();
        });
        root.addView(button);
        setContentView(root);
    }

    /**
     * Removes any earlier view first, so repeated calls swap the content instead of stacking it.
     */
    public void setCustomView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * Shows the button whatever the text, even null or empty; a null listener leaves it only
     * dismissing.
     */
    public void setButton(String text, View.OnClickListener listener) {
        buttonListener = listener;
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }
}
