package com.brivivia.sdk.common.helper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 在内容视图的位置显示加载中或加载失败
 */
public class LoadingView {

    private final View content;
    private final TextView stateView;

    /**
     * The state view is added to the content's parent at the content's index, with the same
     * layout params, so it takes the content's place while the content is hidden.
     */
    public LoadingView(View content) {
        // The content must already be attached to a ViewGroup parent; otherwise getParent is null
        // and the constructor throws.
        this.content = content;
        stateView = new TextView(content.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) content.getParent();
        // Inserting at the content's index moves the content one place on, so the state view sits
        // just before it in the same slot.
        parent.addView(stateView, parent.indexOfChild(content), content.getLayoutParams());
    }

    public void showLoading() {
        stateView.setText("加载中...");
        // Removes a retry listener left by showRetry. Setting a null listener does not clear
        // clickable, hence the next line.
        stateView.setOnClickListener(null);
        stateView.setClickable(false);
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        stateView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    public void showRetry(View.OnClickListener listener) {
        stateView.setText("加载失败，点击重试");
        // A non-null listener makes the view clickable again.
        stateView.setOnClickListener(listener);
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }
}
