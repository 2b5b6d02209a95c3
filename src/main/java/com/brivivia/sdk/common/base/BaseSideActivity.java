/*
 * Base for SDK screens, typed by their presenter: onCreate sets the subclass's layout, then builds
 * the presenter, then turns on the action bar's up arrow when shouldShowBack allows it. Pressing
 * that arrow finishes the screen under the same check.
 */
package com.brivivia.sdk.common.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * SDK 页面基类
 */
public abstract class BaseSideActivity<P> extends Activity {

    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    /**
     * The presenter is created after the layout is set, so a subclass may find views before it
     * asks the presenter for data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = initPresenter();

        ActionBar actionBar = getActionBar();
        // getActionBar returns null under themes without an action bar, and the up arrow is then
        // skipped.
        if (shouldShowBack() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // 是否显示返回按钮
    protected boolean shouldShowBack() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && shouldShowBack()) {
            finish();
            return true;
        }
        // Any other item goes to the platform default.
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
