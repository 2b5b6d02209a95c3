package com.weltania.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brivivia.sdk.api.PayInfo;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.platform.ChuDianChannel;
import com.zalravex.test.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The WeltaNia platform's part, as a host does it: loads ChuDianChannel with the demo's
 * application, gives it an activity, calls each step and prints what the channel reports back.
 * Not part of the default test run:
 * mvn -q test -Dtest=WeltaNiaExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class WeltaNiaExample extends ServerTestBase {
    /**
     * reports is read after each step to tell whether the channel answered.
     */
    private final ChuDianChannel channel = new ChuDianChannel();
    private final WeltaNiaState state = new WeltaNiaState();

    @Test
    public void run() throws Exception {
        // The activity is handed over before it is created, so its whole lifecycle reaches the
        // channel (a plain Activity stands for the game's).
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        Activity activity = controller.get();
        // Attaching reports nothing, so the step waits for no answer.
        step("attach", 0, () -> channel.attach(activity, "weltania", "weltania_sdk"));
        step("activity created", 0, controller::setup);
        step("protocol", 1, channel::onProtocol);
        step("init", 1, () -> channel.onInit(state));
        step("login", 1, () -> channel.onLogin(false));

        WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleId("1001");
        role.setRoleName("美猴王");
        role.setRoleLevel("1");
        role.setServerId("1");
        role.setServerName("花果山");
        role.setRolePower("1000");
        role.setRoleEvent(WeltaNiaRole.Event.create);
        step("role (create)", 1, () -> channel.onUpRole(state, role));

        WeltaNiaPay pay = new WeltaNiaPay();
        pay.setProductPrice("600");
        pay.setOrderNum("wn-" + System.currentTimeMillis());
        pay.setProductId("101");
        pay.setProductName("钻石");
        // The answer comes only after the pay screen returns a result, which never happens here;
        // waiting for one would always spend the full 5 s.
        step("payment", 0, () -> channel.onPayment(state, pay));
        // The result comes once the player pays or cancels on the pay screen.
        Intent payScreen = shadowOf(activity).getNextStartedActivity();
        PayInfo payInfo = payScreen.getParcelableExtra("payinfo");
        System.out.println("   pay screen " + payScreen.getComponent().getShortClassName() + ": " + payInfo.getMoney()
                + " " + payInfo.getMoneyUnit() + ", order " + payInfo.getOrderId() + ", ext " + payInfo.getExt());

        step("logout", 1, () -> channel.onLogout(state));
        step("exit", 0, channel::onExit);
        // Null when the exit step showed no dialog, which prints "none".
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("   exit dialog: " + (dialog == null ? "none" : shadowOf(dialog).getMessage()));
    }

    /** Runs one step and idles the main looper until the channel has reported `answers` more times (5 s at most). */
    private void step(String name, int answers, Runnable call) throws InterruptedException {
        System.out.println("== " + name);
        // reports grows across steps, so the target is counted from its present size.
        int expected = channel.reports.size() + answers;
        call.run();
        // 500 rounds of a 10 ms sleep give the 5 s limit, plus the time the idling takes.
        for (int i = 0; i < 500 && channel.reports.size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A missing answer is only printed, so the later steps still run.
        if (channel.reports.size() < expected) {
            System.out.println("   no answer");
        }
    }
}
