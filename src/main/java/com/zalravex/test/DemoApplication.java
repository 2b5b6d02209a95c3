/*
 * Application subclass that adds nothing of its own, deferring onCreate and attachBaseContext to
 * ChudianApplication.
 */
package com.zalravex.test;

import android.content.Context;

import com.brivivia.supersdk.common.model.ChudianApplication;

public class DemoApplication extends ChudianApplication {


    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);


    }
}
