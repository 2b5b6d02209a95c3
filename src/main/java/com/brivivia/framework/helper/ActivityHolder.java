package com.brivivia.framework.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in front, weakly, so dialogs can be shown on it.
 */
public final class ActivityHolder {
    private static final ActivityHolder sInstance = new ActivityHolder();
    /**
     * Held weakly so a closed activity can be collected; get() can turn null with no reset call.
     */
    private WeakReference<Activity> mCurrent = new WeakReference<>(null);

    public static ActivityHolder getInstance() {
        return sInstance;
    }

    /**
     * Null before any set, or once the activity was collected.
     */
    public Activity getCurrentActivity() {
        return mCurrent.get();
    }

    public void setCurrentActivity(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }
}
