package com.zalravex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.PayLoginNotifier;
import com.brivivia.sdk.common.core.SdkCore;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.stub.BTGoServer;
import com.brivivia.supersdk.common.model.ChudianSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The demo game's rows, run as a player taps them, through the super SDK, the BTGo plugin and
 * the BTGo SDK to the server stand-in.
 */
public class MainActivityTest extends ServerTestBase {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ExpandableListView list;

    @Before
    public void open() {
        // Robolectric's setup runs create, start, postCreate, resume and visible. So the list is
        // laid out and SdkCore has already had onCreate, onStart and onResume when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.expand_list_id);
    }

    @Test
    public void startInitialisesTheSdkWithTheManifestSettings() {
        // The params from the manifest are set as soon as the activity starts. The init request
        // goes to the server, so it is waited for.
        assertEquals("1001", SdkCore.getParams().getAppId());
        assertEquals("btgo_demo_key", SdkCore.getParams().getAppKey());
        assertEquals(1, SdkCore.getParams().getOrientation());
        waitUntil(() -> SdkGlobalConfig.getInstance().isInit());
        Map<String, String> init = last("init");
        assertEquals("1001", init.get("appid"));
        assertEquals("btgo_demo_key", init.get("appkey"));
        assertEquals(1, SdkGlobalConfig.getInstance().getChlConfInfo().getAlipay());
        assertEquals("http://127.0.0.1:" + BTGoServer.PORT + "/html/privacy.html", SdkGlobalConfig.getInstance().getPrivacyUrl());
    }

    @Test
    public void loginRowSignsInReportsThePromotionAndShowsTheFloatBall() {
        login();
        assertEquals("10001", UserAccount.getUserId());
        assertEquals(100, UserAccount.getGoldBalance(), 0);
        // The promotion report is logged under the chudiansdk tag some time after login, so the
        // test waits for a line starting with that prefix.
        waitUntil(() -> logged("chudiansdk", "getPromotionGameInfo={\"gameid\":\"2001\""));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The float ball is expected to be the last view added to the content frame.
        View ball = content.getChildAt(content.getChildCount() - 1);
        assertTrue(ball instanceof ImageView);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @Test
    public void payRowOpensThePayScreenWithTheAmountTheUnitAndTheLastRole() {
        // Tapping group 2, child 2 reports a level change first, which is why the pay screen later
        // carries role level 2.
        clickRow(2, 2);
        typeAmount("600", R.id.rb_yuan);
        activity.findViewById(R.id.btn_pay).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayInfo payInfo = intent.getParcelableExtra("payinfo");
        assertEquals(600, payInfo.getMoney());
        assertEquals(PayInfo.MoneyUnit.YUAN, payInfo.getMoneyUnit());
        // In yuan, an amount of 600 gives a real money of 600.0.
        assertEquals(600.0, payInfo.getRealMoney(), 0);
        assertEquals("2", payInfo.getRoleLevel());
        assertEquals("美猴王", payInfo.getRoleName());
        assertEquals("ext", payInfo.getExt());

        // The unit is remembered for the next start of the demo.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_yuan)).isChecked());
    }

    @Test
    public void payRowRefusesAnEmptyAndANonIntegerAmount() {
        // An empty amount is refused with a toast.
        typeAmount("", R.id.rb_fen);
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());

        typeAmount("1.5", R.id.rb_fen);
        activity.findViewById(R.id.btn_pay).performClick();
        assertEquals("请输入整数金额！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void roleRowsReportCreateEnterAndLevelChange() {
        int before = BTGoServer.received("role").size();
        clickRow(2, 0);
        clickRow(2, 1);
        clickRow(2, 2);
        // The create, enter and level-change rows each send one role request, in that order, with
        // levels 1, 1 and 2.
        waitUntil(() -> BTGoServer.received("role").size() == before + 3);
        List<String> levels = new ArrayList<>();
        for (Map<String, String> role : BTGoServer.received("role").subList(before, before + 3)) {
            levels.add(role.get("rolelevel"));
            assertEquals("1001", role.get("roleid"));
            assertEquals("花果山", role.get("servername"));
        }
        assertEquals(List.of("1", "1", "2"), levels);
    }

    @Test
    public void logoutRowLogsInAgain() {
        login();
        // The logout row ends in a fresh login request to the server.
        int logins = BTGoServer.received("login").size();
        clickRow(3, 0);
        waitUntil(() -> BTGoServer.received("login").size() == logins + 1);
    }

    @Test
    public void privacyAgreeIsRememberedAndAnsweredAtOnceNextTime() {
        clickRow(3, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Agreeing toasts the confirmation and sets the control status to 1.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("同意隐私协议", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SdkGlobalConfig.getInstance().getControlStatus());

        // The toast is cleared so the next assertion proves that a new toast was shown.
        ShadowToast.reset();
        clickRow(3, 1);
        // The same dialog is still the latest, so the second tap answered without asking again.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("同意隐私协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyDisagreeClosesTheGame() {
        clickRow(3, 1);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitRowAndBackKeyAskThenCloseTheGameAndReportTheRole() {
        // The back key asks with the same exit question; answering no keeps the game running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog fromBack = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(fromBack).getMessage());
        press(fromBack, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        int before = BTGoServer.received("role").size();
        clickRow(3, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exit row opens its own dialog rather than reusing the back-key one.
        assertTrue(dialog != fromBack && dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Confirming sends exactly one role report to the server.
        waitUntil(() -> BTGoServer.received("role").size() == before + 1);
    }

    @Test
    public void everyLifecycleCallReachesTheBTGoSdk() {
        assertSame(activity, SdkCore.getActivity());
        // Adds onPause, onStop, onRestart, onStart and onResume after the three calls that setup
        // already made.
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("again"));
        Intent forResult = new Intent(activity, PayActivity.class);
        activity.startActivityForResult(forResult, 1);
        // Delivers the result so the activity's onActivityResult runs and is passed on to the SDK.
        shadowOf(activity).receiveResult(forResult, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BTGoSDK.TAG)) {
            // Only lines starting with "on" are lifecycle calls, and the first word is the call's
            // name.
            if (item.msg.startsWith("on")) {
                calls.add(item.msg.split(" ")[0]);
            }
        }
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy"), calls);
        // After onDestroy, SdkCore no longer holds the activity.
        assertNull(SdkCore.getActivity());
    }

    @Test
    public void switchingAccountWithoutAStateCallbackRestartsTheGame() {
        // With no state callback set, an account switch falls back to restarting the game.
        ChudianSDK.setStateChangeCallback(null);
        login();
        PayLoginNotifier.notifyLoginResult("10002", "token", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The restart is started from the application and clears the task, so a fresh MainActivity
        // replaces the old one.
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    private void login() {
        // Login counts as done once the token differs from the one held before the tap; the same
        // token would wait the full 10 s and fail.
        String token = UserAccount.getToken();
        clickRow(0, 0);
        waitUntil(() -> !UserAccount.getToken().equals(token));
    }

    /** A dialog button's click arrives through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickRow(int group, int child) {
        // Packs group and child into one position and converts it to the list's flat index, which
        // counts expanded children; the group has to be expanded for the child to have one.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // No view is passed, and the child index is given as the item id.
        list.performItemClick(null, flat, child);
    }

    /**
     * Types into the pay row; the list's next layout pass binds the row again, so the pay button
     * sees the text.
     */
    private void typeAmount(String money, int unit) {
        ((TextView) activity.findViewById(R.id.et_money)).setText(money);
        activity.findViewById(unit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any line under the tag starts with the prefix, whether from this test or from one
     * logged earlier in it.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
