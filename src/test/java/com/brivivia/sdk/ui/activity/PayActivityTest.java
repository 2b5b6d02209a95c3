/*
 * Drives the pay screen end to end. login and payIntent work the demo's MainActivity to sign in,
 * enter an amount and unit, and press pay; the captured Intent is then built into PayActivity
 * under Robolectric. Each test presses views, runs the order page through runOrder, and checks the
 * screen, dialogs, toasts, log lines and the parameters of the last request of each kind through
 * last. The fields main, pay and payPage carry the current pages between these helpers.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkCore;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.statistic.PayStatistics;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;
import com.brivivia.sdk.ui.dialog.ContentDialog;
import com.brivivia.sdk.ui.dialog.PayResultDialog;
import com.brivivia.stub.BTGoServer;
import com.brivivia.supersdk.plugin.BTGoSdkPlugin;
import com.zalravex.test.MainActivity;
import com.zalravex.test.R;
import com.zalravex.test.ServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay screen, each case run from the demo's pay button against the server stand-in.
 */
public class PayActivityTest extends ServerTestBase {

    /**
     * Built by the first login in a test and reused by later logins in that test.
     */
    private MainActivity main;
    private PayActivity pay;
    /**
     * Keeps the controller so a test can drive later lifecycle steps, as the cancel test does with
     * destroy.
     */
    private ActivityController<PayActivity> payPage;

    @After
    public void cashUnpaid() {
        // The duplicate test marks cash as paid; resetting it keeps later tests on the unpaid
        // path.
        BTGoServer.setCashPaid(false);
    }

    @Test
    public void showsOrderAndPicksEachMethod() {
        // rb_yuan picks yuan as the unit, so 5 shows as 5元 in both the amount and the price.
        openPay("5", R.id.rb_yuan);
        assertEquals("btgo_player", pay.accountText.getText().toString());
        assertEquals("5元", pay.amountText.getText().toString());
        assertEquals("5元", pay.priceText.getText().toString());
        assertTrue(pay.alipayCheck.isChecked());

        // The three arrays line up by index: row i, its check box, and the unit the price shows
        // once that row is picked.
        View[] rows = {pay.wechatRow, pay.goldRow, pay.voucherRow, pay.blackGoldRow, pay.welfareRow, pay.alipayRow};
        CheckBox[] checks = {pay.wechatCheck, pay.goldCheck, pay.voucherCheck, pay.blackGoldCheck, pay.welfareCheck, pay.alipayCheck};
        String[] units = {"元", "金币", "点券", "黑金", "福利币", "元"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, rows[i].getVisibility());
            rows[i].performClick();
            for (CheckBox check : checks) {
                assertEquals(check == checks[i], check.isChecked());
            }
            // WeChat and Alipay show the cash layout and hide the pay button; the other four do
            // the reverse.
            boolean cash = checks[i] == pay.wechatCheck || checks[i] == pay.alipayCheck;
            assertEquals(cash ? View.VISIBLE : View.GONE, pay.payLayout.getVisibility());
            assertEquals(cash ? View.GONE : View.VISIBLE, pay.payButton.getVisibility());
            // For example, at i = 1 the gold row is picked, so the price reads 5金币.
            assertEquals("5" + units[i], pay.priceText.getText().toString());
        }
    }

    @Test
    public void alipayUnpaidToastsAndStaysOpenAndBackWaitsWhilePaying() {
        openPay("2", R.id.rb_yuan);
        // Submitting starts the order, and paying stays true until the order's result returns.
        pay.submitButton.performClick();
        assertTrue(pay.paying);

        // Back while paying only shows a toast; the page stays open.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("正在支付中，请稍候...", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        runOrder();
        // The Alipay order went out with paytype 37. The server leaves cash unpaid, so the page
        // shows a toast, resets paying and stays open.
        assertEquals("37", last("order").get("paytype"));
        assertEquals("支付宝支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.paying);
        assertFalse(pay.isFinishing());

        // the unpaid payment's statistic carries the session and is accepted
        waitUntil(() -> logs(PayStatistics.TAG).contains("event 4 reported"));
        // The statistic is reported asynchronously, so the test first waits for PayStatistics to
        // log that event 4 was reported.
        assertEquals("4", last("statistic").get("event"));
        assertEquals(UserAccount.getToken(), last("statistic").get("token"));
    }

    @Test
    public void goldPaysShowsResultThenGameHearsSuccess() {
        // The order id comes from the PayInfo that the demo put into the pay Intent.
        String orderId = payInfo(openPay("5", R.id.rb_yuan)).getOrderId();
        double gold = UserAccount.getGoldBalance();
        pay.goldRow.performClick();
        pay.payButton.performClick();
        runOrder();

        // Gold drops by the order amount; a balance of 100 would become 95. The 0.001 tolerance
        // absorbs double rounding.
        assertEquals(gold - 5, UserAccount.getGoldBalance(), 0.001);
        // The page's balance text is refreshed to the new balance in the form (余额：…).
        assertEquals("(余额：" + UserAccount.getGoldBalanceText() + ")", pay.goldBalanceText.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayResultDialog && dialog.isShowing());
        assertNotNull(find(dialog, "订单号：" + orderId));
        String success = "支付成功(订单号=" + orderId + ")";
        // While the result dialog is open the game has not yet heard of the success. Pressing 完成
        // finishes the page and writes the success line under chudiansdk.
        assertFalse(logs("chudiansdk").contains(success));

        find(dialog, "完成").performClick();
        idle();
        assertTrue(pay.isFinishing());
        // The listener registered on SdkCore is a nested class of BTGoSdkPlugin, checked by its
        // class name prefix.
        assertTrue(SdkCore.getPayListener().getClass().getName().startsWith(BTGoSdkPlugin.class.getName() + "$"));
        assertTrue(logs("chudiansdk").contains(success));
    }

    @Test
    public void goldShortAsksToRechargeAndOpensRechargePage() {
        openPay("500", R.id.rb_yuan);
        // Counting order requests first lets the end of the test prove that none was sent.
        int orders = BTGoServer.received("order").size();
        pay.goldRow.performClick();
        pay.payButton.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        // Gold cannot cover 500 here, so a confirm dialog asks for a recharge and paying never
        // starts.
        assertNotNull(find(dialog, "哎呀，金币不够了！快充值去，充完回来继续支付哦～"));
        assertFalse(pay.paying);

        find(dialog, "充值").performClick();
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Recharge opens a view Intent to the local server's recharge page with type=gold, and the
        // dialog closes.
        assertEquals("http://127.0.0.1:" + BTGoServer.PORT + "/html/recharge.html?type=gold", page.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(orders, BTGoServer.received("order").size());
    }

    @Test
    public void couponPickedInChooserLowersPrice() {
        openPay("30", R.id.rb_yuan);
        pay.couponText.performClick();
        // The coupon chooser is started for a result, with the amount passed as a double extra.
        Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(30.0, request.getDoubleExtra("money", 0), 0);
        Activity chooser = Robolectric.buildActivity(CouponChooseActivity.class, request).setup().get();
        // The chooser's list is the first child of its content view and fills asynchronously,
        // hence the wait for an adapter.
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> list.getAdapter() != null);
        int row = 0;
        // Finds the row by its text, so the coupon's position in the list does not matter.
        while (!"满30减5代金券".equals(list.getAdapter().getItem(row))) {
            row++;
        }
        list.performItemClick(null, row, row);
        assertTrue(chooser.isFinishing());

        // The chooser's result is handed back to the pay page. The page then sends a payamount
        // request with couponid c30 and shows 30 − 5 = 25元.
        shadowOf(pay).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitLoaded();
        assertEquals("c30", last("payamount").get("couponid"));
        assertEquals("25元", pay.priceText.getText().toString());
        assertEquals("满30减5代金券", pay.couponText.getText().toString());
    }

    @Test
    public void subsidyLowersAmountAndRefusesPlatformMethods() {
        openPay("5", R.id.rb_yuan);
        // For this account the subsidy offer is shown under the name 新人补贴.
        assertEquals(View.VISIBLE, pay.subsidyLayout.getVisibility());
        assertEquals("新人补贴", pay.subsidyNameText.getText().toString());

        pay.subsidySwitch.performClick();
        waitLoaded();
        // Turning the subsidy on sends use_subsidy=1, and the server's reply sets the price: 5元
        // becomes 2元.
        assertEquals("1", last("payamount").get("use_subsidy"));
        assertEquals("2元", pay.priceText.getText().toString());

        pay.goldRow.performClick();
        // While the subsidy is on, gold and the other platform currencies are refused with a
        // toast, and Alipay stays selected.
        assertEquals("新人补贴活动不可使用点券、金币、黑金、福利币进行支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.goldCheck.isChecked());
        assertTrue(pay.alipayCheck.isChecked());
    }

    @Test
    public void subsidyAmountFailingOfflineTurnsSubsidyOffAndAsksToRetry() throws Exception {
        openPay("5", R.id.rb_yuan);
        // With the server down the subsidy amount request fails. The finally block restarts the
        // server so later requests and tests can reach it.
        BTGoServer.stop();
        try {
            pay.subsidySwitch.performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        } finally {
            BTGoServer.start();
        }
        assertNotNull(find(ShadowDialog.getLatestDialog(), "获取实付金额失败，是否重试？"));
        // The failure turns the subsidy back off, both in subsidyUse and on the switch.
        assertEquals(0, pay.subsidyUse);
        assertFalse(pay.subsidySwitch.isChecked());
    }

    @Test
    public void liAmountThatCashCannotPayHidesCashRows() {
        // rb_li enters the amount in li, so 5005 shows as 5.005元.
        openPay("5005", R.id.rb_li);
        assertEquals("5.005元", pay.amountText.getText().toString());
        // For this amount both cash rows are hidden, vouchers are preselected and the pay button
        // shows.
        assertEquals(View.GONE, pay.alipayRow.getVisibility());
        assertEquals(View.GONE, pay.wechatRow.getVisibility());
        assertTrue(pay.voucherCheck.isChecked());
        assertEquals(View.VISIBLE, pay.payButton.getVisibility());
    }

    @Test
    public void cancelAsksFirstThenLeavingReportsCancel() {
        openPay("3", R.id.rb_yuan);
        // The cancel icon only asks; the page stays open until 确认离开 is pressed.
        pay.cancelIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertNotNull(find(dialog, "您是否要取消此次充值？"));
        assertFalse(pay.isFinishing());

        find(dialog, "确认离开").performClick();
        idle();
        assertTrue(pay.isFinishing());
        // Leaving reports a cancel, which shows in the chudiansdk log as 支付取消.
        assertTrue(logs("chudiansdk").contains("支付取消"));

        // the closed page no longer listens for balance changes
        payPage.destroy();
        // After destroy, no registered receiver may still listen for USER_INFO_CHANGED, so the
        // page must unregister it on teardown.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.intentFilter.hasAction(SDKActions.USER_INFO_CHANGED));
        }
    }

    @Test
    public void sameOrderPaidTwiceShowsDuplicateDialog() {
        // The server now treats cash as paid, so the first WeChat order succeeds and its result
        // dialog is closed with 完成.
        BTGoServer.setCashPaid(true);
        Intent intent = openPay("1", R.id.rb_yuan);
        pay.wechatRow.performClick();
        pay.submitButton.performClick();
        runOrder();
        find(ShadowDialog.getLatestDialog(), "完成").performClick();
        idle();
        assertTrue(pay.isFinishing());

        // Reopening the same Intent brings back the same order, with WeChat still selected.
        open(intent);
        assertTrue(pay.wechatCheck.isChecked());
        pay.submitButton.performClick();
        runOrder();
        // The second order goes out with paytype 38 and comes back as a duplicate. Closing its
        // dialog finishes the page.
        assertEquals("38", last("order").get("paytype"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContentDialog && dialog.isShowing());
        assertNotNull(find(dialog, "重复订单，请重新在游戏内下单"));
        find(dialog, "关闭").performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void refusedInitStillShowsItsAmountWithoutRetry() {
        // The page is built here instead of through open; the test waits for the Alipay row to
        // hide, the sign that the init reply for amount 0 has been applied.
        Intent intent = payIntent("0", R.id.rb_yuan);
        pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        waitUntil(() -> pay.alipayRow.getVisibility() == View.GONE);
        // The init request carried money 0. The page still shows 0点券 with vouchers selected and no
        // retry dialog.
        assertEquals(0, Double.parseDouble(last("payinit").get("money")), 0);
        assertEquals(View.GONE, pay.wechatRow.getVisibility());
        assertTrue(pay.voucherCheck.isChecked());
        assertEquals("0点券", pay.priceText.getText().toString());
        assertEquals(View.VISIBLE, pay.scrollView.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // Paying 0 by voucher ends in the 充值金额错误 toast, and the page stays open.
        pay.payButton.performClick();
        runOrder();
        assertEquals("充值金额错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void failedRequestAsksToRetry() throws Exception {
        Intent intent = payIntent("4", R.id.rb_yuan);
        // The server is stopped before the page is built, so its first request fails and a retry
        // dialog appears.
        BTGoServer.stop();
        try {
            pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        } finally {
            BTGoServer.start();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertNotNull(find(dialog, "获取实付金额失败，是否重试？"));

        login(); // the restarted server has forgotten the session
        // With the server back and a new session, retrying loads the price of 4元.
        find(dialog, "重试").performClick();
        waitLoaded();
        assertEquals("4元", pay.priceText.getText().toString());
    }

    // ---- the demo's steps

    /** Starts the demo once per test and logs in through its 登录 row. */
    private void login() {
        // main is built once per test. Waiting for SdkGlobalConfig to finish init means the SDK is
        // ready before the login row is clicked.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> SdkGlobalConfig.getInstance().isInit());
        }
        String token = UserAccount.getToken();
        ExpandableListView list = main.findViewById(R.id.expand_list_id);
        // Converts child 0 of group 0 to its flat position, the index that both the view lookup
        // and the click need.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getChildAt(flat), flat, 0);
        // Login counts as done once the token differs from the one held before the click.
        waitUntil(() -> !UserAccount.getToken().equals(token));
    }

    /** Logs in, types the amount, picks the unit and presses the demo's pay button. */
    private Intent payIntent(String amount, int unit) {
        login();
        ExpandableListView list = main.findViewById(R.id.expand_list_id);
        ((EditText) list.findViewById(R.id.et_money)).setText(amount);
        ((RadioButton) list.findViewById(unit)).setChecked(true);
        idle(); // the text change invalidates the list; its layout pass binds the row again, with the text
        list.findViewById(R.id.btn_pay).performClick();
        // The demo's start of PayActivity is captured rather than run, so each test chooses when
        // and how to build the page.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent openPay(String amount, int unit) {
        Intent intent = payIntent(amount, unit);
        open(intent);
        return intent;
    }

    private void open(Intent intent) {
        // setup takes the page through its startup lifecycle. payPage keeps the controller for
        // later steps.
        payPage = Robolectric.buildActivity(PayActivity.class, intent).setup();
        pay = payPage.get();
        waitLoaded();
    }

    /** Waits until the init data (and any amount request after it) has been answered. */
    private void waitLoaded() {
        // The progress dialog also covers a later amount request, so a visible scroll view alone
        // is not enough.
        waitUntil(() -> pay.scrollView.getVisibility() == View.VISIBLE && !pay.progressDialog.isShowing());
    }

    /** Runs the order that PayLauncher started and hands its result back as request 16. */
    private void runOrder() {
        // Builds the order page from the Intent the pay page started it with, then waits until it
        // finishes on its own.
        Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PayOrderActivity.class.getName(), request.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(PayOrderActivity.class, request).setup().get();
        waitUntil(order::isFinishing);
        // The order's result Intent goes back to the pay page, and the test then waits until any
        // request that follows is done.
        shadowOf(pay).receiveResult(request, Activity.RESULT_OK, shadowOf(order).getResultIntent());
        waitLoaded();
    }

    // ---- small lookups

    private static PayInfo payInfo(Intent intent) {
        return intent.getParcelableExtra("payinfo");
    }

    private static List<String> logs(String tag) {
        // Idles first so pending work has written its log lines before they are read.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idle() {
        waitUntil(() -> true);
    }

    /** The view of the dialog whose text is exactly text, or null. */
    private static View find(Dialog dialog, String text) {
        // Searches the dialog window's whole decor view, buttons included.
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Buttons extend TextView, so labels such as 完成 match here. The search is depth-first and
        // returns the first match in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
