/*
 * Checks that PayLoginNotifier hands pay and login results to the listeners registered on SdkCore,
 * on the main thread and in call order. It also checks that the wait dialog closes itself on a
 * timer. Every listener goes through hear, which fails unless it runs on the main looper and
 * appends to heard, so the list order is the delivery order. Posted work waits on the main looper
 * until the test idles it, so results appear only after an explicit idle.
 */
package com.brivivia.sdk.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.common.helper.FloatBallHelper;
import com.brivivia.sdk.common.utils.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayLoginNotifierTest {
    /**
     * A fresh test instance is made for each test method, so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void payResultsReachTheListenerOnTheMainThread() throws Exception {
        SdkCore.setPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String orderId) {
                hear("success:" + orderId);
            }

            @Override
            public void onPayFailed(String reason) {
                hear("failed:" + reason);
            }

            @Override
            public void onPayCancel() {
                hear("cancel");
            }
        });
        // The notifies run on a worker thread to show that results are posted to the main thread
        // rather than delivered on the caller's thread. join makes sure all three were issued
        // before the check.
        Thread worker = new Thread(() -> {
            PayLoginNotifier.notifyPaySuccess("o1");
            PayLoginNotifier.notifyPayFailed("bad");
            PayLoginNotifier.notifyPayCancel();
        });
        worker.start();
        worker.join();
        // Nothing may be delivered before the main looper runs.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success:o1", "failed:bad", "cancel"), heard);
    }

    @Test
    public void loginTurnsAutoLoginOnAndHidesTheFloatBallEvenWhenTheListenerThrows() {
        // Drops the cached settings so the auto-login flag starts from its default, which the
        // assertion below shows to be off.
        SdkSettings.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkCore.setActivity(activity);
        // The float ball becomes the last child of the content view; after login it must be
        // hidden.
        FloatBallHelper.get(activity).show();
        SdkCore.setLoginListener(new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String token) {
                hear("login:" + userId);
                // The throw shows that a failing listener does not stop the notifier's later work:
                // the second result still arrives, and auto login is still turned on.
                throw new IllegalStateException("game bug");
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onSwitchAccount(String userId, String token) {
                hear("switch:" + userId);
            }
        });
        assertFalse(SdkSettings.getDefaultInstance().isAutoLogin());
        // The third argument chooses the listener method. false reaches onLoginSuccess and true
        // reaches onSwitchAccount, as the list below asserts.
        PayLoginNotifier.notifyLoginResult("10001", "t", false);
        PayLoginNotifier.notifyLoginResult("10002", "t", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("login:10001", "switch:10002"), heard);
        assertTrue(SdkSettings.getDefaultInstance().isAutoLogin());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility());
    }

    @Test
    public void waitDialogClosesItselfAfter500ms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance().setCurrentActivity(activity);
        // Resets the singleton so the dialog is built for this test's activity.
        WaitDialogHelper.sInstance = null;
        WaitDialogHelper helper = WaitDialogHelper.getInstance();
        helper.showForCurrentActivity();
        assertTrue(helper.dialog.isShowing());
        // At 499 ms the dialog is still up, and one more millisecond closes it, so the close
        // happens 500 ms after showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(helper.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(helper.dialog.isShowing());
    }

    private void hear(String what) {
        // Fails the test if any listener runs off the main thread.
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        heard.add(what);
    }
}
