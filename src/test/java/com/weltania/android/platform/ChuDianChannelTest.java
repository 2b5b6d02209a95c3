package com.weltania.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.PayLoginNotifier;
import com.brivivia.sdk.common.core.SdkCore;
import com.brivivia.stub.BTGoServer;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.zalravex.test.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ChuDianChannel driven as the WeltaNia platform drives it, against the demo's application and
 * the BTGo server stand-in.
 */
public class ChuDianChannelTest extends ServerTestBase {
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty reports list and
     * a fresh state.
     */
    private final ChuDianChannel channel = new ChuDianChannel();
    private final WeltaNiaState state = new WeltaNiaState();
    private Activity activity;

    @Before
    public void attachActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        activity = controller.get();
        // Attaching before setup lets the channel see the activity's onCreate as well as the later
        // lifecycle calls that lifecycleReachesSdkOnlyForOwnActivityWithRestartBeforeStart checks.
        channel.attach(activity, "code", "sdk_code");
        controller.setup();
    }

    @Test
    public void protocolEndsTrue() {
        channel.onProtocol();
        // The protocol report is already present when onProtocol returns, so no waiting is needed.
        assertEquals(Collections.singletonList("protocol:true"), channel.reports);
    }

    @Test
    public void initReportsSuccessAndLogoutThenReportsLogoutSuccess() {
        channel.onInit(state);
        // The init report is there at once, while the logout report arrives later through the
        // looper and has to be awaited.
        assertEquals(Collections.singletonList("init"), channel.reports);
        channel.onLogout(state);
        awaitReports("init", "logout");
    }

    @Test
    public void loginReportsUidAndAccountSwitchReportsLogout() {
        channel.onInit(state);
        channel.onLogin(false);
        awaitReports("init", "login:10001");
        // A second login result for another uid, after 10001 is signed in, is reported to the
        // platform as a logout.
        PayLoginNotifier.notifyLoginResult("10002", "token2", true);
        awaitReports("init", "login:10001", "logout");
    }

    @Test
    public void createRoleReachesServer() {
        int before = BTGoServer.received("role").size();
        WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleId("2001");
        role.setRoleName("美猴王");
        role.setRoleLevel("3");
        role.setServerId("7");
        role.setServerName("花果山");
        role.setRoleEvent(WeltaNiaRole.Event.create);
        channel.onUpRole(state, role);
        // upRole is reported before the role request reaches the server, hence the separate wait
        // below.
        assertEquals(Collections.singletonList("upRole"), channel.reports);
        waitUntil(() -> BTGoServer.received("role").size() > before);
        List<Map<String, String>> roles = BTGoServer.received("role");
        Map<String, String> sent = roles.get(roles.size() - 1);
        assertEquals(Arrays.asList("2001", "美猴王", "3", "7", "花果山"), Arrays.asList(sent.get("roleid"),
                sent.get("rolename"), sent.get("rolelevel"), sent.get("serverid"), sent.get("servername")));
    }

    @Test
    public void paymentOpensPayScreenInFenWithOrderAsExtAndSuccessComesBack() {
        // Price "600" becomes 600 in fen, and the order number is sent both as order id and as
        // ext.
        PayInfo payInfo = pay("wn-1");
        assertEquals(600, payInfo.getMoney());
        assertEquals(PayInfo.MoneyUnit.FEN, payInfo.getMoneyUnit());
        assertEquals("wn-1", payInfo.getOrderId());
        assertEquals("wn-1", payInfo.getExt());
        PayLoginNotifier.notifyPaySuccess("wn-1");
        awaitReports("paySuccess");
    }

    @Test
    public void payFailureShowsItsMessage() {
        pay("wn-2");
        PayLoginNotifier.notifyPayFailed("余额不足");
        // A failure gives two reports: the payFailure with the SDK's text, then a message report
        // carrying that text for display.
        awaitReports("payFailure:余额不足", "message:触点:余额不足");
    }

    @Test
    public void payCancelIsAnEmptyFailure() {
        pay("wn-3");
        PayLoginNotifier.notifyPayCancel();
        // A cancel has no text, so it shows up as a payFailure with an empty message.
        awaitReports("payFailure:");
    }

    @Test
    public void exitShowsExitDialog() {
        channel.onExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void lifecycleReachesSdkOnlyForOwnActivityWithRestartBeforeStart() {
        // A second activity that was never attached; its lifecycle must not reach the SDK.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, SdkCore.getActivity());
        // The attached activity's calls include onRestart between onCreate and onStart.
        assertEquals(Arrays.asList("onCreate", "onRestart", "onStart", "onResume"), sdkCalls(activity));
        assertEquals(Collections.emptyList(), sdkCalls(other));
    }

    /** Pays 600 fen through the channel; returns the PayInfo that the pay screen was started with. */
    private PayInfo pay(String orderNum) {
        WeltaNiaPay pay = new WeltaNiaPay();
        pay.setProductPrice("600");
        pay.setOrderNum(orderNum);
        pay.setProductName("钻石");
        channel.onPayment(state, pay);
        // The channel starts the pay screen from the attached activity; the test reads the PayInfo
        // back from that intent's "payinfo" extra.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra("payinfo");
    }

    /** The BTGoSDK lifecycle calls made for the activity, in order, as BTGoSDK logs them. */
    private static List<String> sdkCalls(Activity activity) {
        List<String> calls = new ArrayList<>();
        // Each BTGoSDK line is "<call> <activity>". Lines are matched on the activity's toString,
        // and the word before the first space is kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BTGoSDK.TAG)) {
            if (item.msg.endsWith(" " + activity)) {
                calls.add(item.msg.substring(0, item.msg.indexOf(' ')));
            }
        }
        return calls;
    }

    private void awaitReports(String... expected) {
        // Waits for at least that many reports, then demands an exact match, so an extra or
        // misordered report already present fails.
        waitUntil(() -> channel.reports.size() >= expected.length);
        assertEquals(Arrays.asList(expected), channel.reports);
    }
}
