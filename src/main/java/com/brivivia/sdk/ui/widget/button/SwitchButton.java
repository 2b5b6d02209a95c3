/*
 * Extends the platform switch to pass user toggles to a single OnToggleChanged listener, and lets
 * code turn it off without calling that listener. The listener is relayed from the platform's
 * checked-change event installed in the constructor.
 */
package com.brivivia.sdk.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class SwitchButton extends Switch {

    public interface OnToggleChanged {
        void onToggle(SwitchButton view, boolean on);
    }

    /**
     * At most one listener; null means toggles are not reported.
     */
    private OnToggleChanged onToggleChanged;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the field at each change, so a listener set later, or one cleared for a moment,
        // takes effect at once.
        setOnCheckedChangeListener((button, on) -> {
            if (onToggleChanged != null) {
                onToggleChanged.onToggle(this, on);
            }
        });
    }

    /**
     * Turns the switch off without calling the listener. Without animate the thumb jumps to the
     * off position at once.
     */
    public void setToggleOff(boolean animate) {
        OnToggleChanged listener = onToggleChanged;
        // setChecked calls the checked-change listener synchronously, so clearing the field makes
        // that call skip the listener; if the switch is already off, nothing fires.
        onToggleChanged = null;
        setChecked(false);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
        // Restores the listener that was set before the call.
        onToggleChanged = listener;
    }

    // 设置后替换之前的监听
    public void setOnToggleChanged(OnToggleChanged listener) {
        onToggleChanged = listener;
    }
}
