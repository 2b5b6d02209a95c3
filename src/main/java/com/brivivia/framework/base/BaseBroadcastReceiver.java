package com.brivivia.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the SDK's receivers; subclasses call super and then handle their actions.
 */
public class BaseBroadcastReceiver extends BroadcastReceiver {
    /**
     * Empty, so a subclass calling super first changes nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
