/*
 * Keeps one float ball per activity: get returns the same helper for the same activity from a
 * static map, show builds the ball ImageView on its first call and adds it over the activity's
 * content view, and hide and later calls to show only switch its visibility. The view is created
 * lazily, so hide does nothing until show has run once. All calls touch views and so belong on the
 * main thread.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivivia.sdk.common.utils.CurrencyUtil;
import com.brivivia.sdk.common.utils.ResourceIds.DrawableIds;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The SDK's float ball, one per game activity, laid over the activity's content.
 */
public final class FloatBallHelper {
    /**
     * Keyed by the activity itself; Activity does not override equals, so lookups match by
     * identity.
     */
    private static final Map<Activity, FloatBallHelper> sHelpers = new WeakHashMap<>();
    private final Activity mActivity;
    /**
     * Null until the first show; it stays attached to the content view afterwards and is reused.
     */
    private ImageView mBall;

    private FloatBallHelper(Activity activity) {
        mActivity = activity;
    }

    public static FloatBallHelper get(Activity activity) {
        FloatBallHelper helper = sHelpers.get(activity);
        if (helper == null) {
            helper = new FloatBallHelper(activity);
            sHelpers.put(activity, helper);
        }
        return helper;
    }

    /**
     * Adds the ball at the top left of the content on the first call; later calls show it again.
     */
    public void show() {
        if (mBall == null) {
            mBall = new ImageView(mActivity);
            mBall.setBackgroundResource(DrawableIds.cd_float_action_button_bg);
            mBall.setImageResource(DrawableIds.cd_float_button_logo);
            // 48 dp square; at density 3.0 this is (int)(48*3 + 0.5) = 144 px.
            int size = CurrencyUtil.dpToPx(48);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
            // 80 dp down from the top of the content, on the start edge with no side margin.
            params.topMargin = CurrencyUtil.dpToPx(80);
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mBall, params);
        }
        mBall.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mBall != null) {
            // GONE, not INVISIBLE, so the ball takes no layout space while hidden.
            mBall.setVisibility(View.GONE);
        }
    }
}
