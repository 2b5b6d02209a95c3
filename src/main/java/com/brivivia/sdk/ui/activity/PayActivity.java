/*
 * Shows a payment screen for the order passed in the launching intent as "payinfo". It lets the
 * user pick one of six methods (two cash, four in-app coins), apply a coupon or a subsidy, and
 * then hands the order to PayLauncher. PayPresenter does the fetching: requestInitData asks for a
 * full load and requestPayInfo asks only for the payable amount, and both answer through
 * onPayInfoLoaded, onPayInfoError or onPayInfoFailed. Those callbacks store baseMoney,
 * subsidyAmount and remark, then call applyMoney, which reselects a method through initPayType.
 * The choice lives in the checkboxes and in payInfo's coupon id and subsidy flag, which every
 * amount request sends. Results from the payment flow and the coupon chooser come back through
 * onActivityResult.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.PayLoginNotifier;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PayConfigInfo;
import com.brivivia.sdk.common.entity.CouponState;
import com.brivivia.sdk.common.helper.LoadingView;
import com.brivivia.sdk.common.helper.CustomerServiceHelper;
import com.brivivia.sdk.common.helper.NetworkHelper;
import com.brivivia.sdk.common.pay.utils.PayChannelChecker;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.statistic.PayStatistics;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.common.utils.SdkSettings;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.CurrencyUtil;
import com.brivivia.sdk.common.utils.ResourceIds.ColorIds;
import com.brivivia.sdk.common.utils.ResourceIds.DrawableIds;
import com.brivivia.sdk.common.utils.ResourceIds.ViewIds;
import com.brivivia.sdk.common.utils.ResourceIds.LayoutIds;
import com.brivivia.sdk.common.utils.ResourceIds.StringIds;
import com.brivivia.sdk.data.remote.task.PayInfoResult;
import com.brivivia.sdk.data.remote.task.PayInfoError;
import com.brivivia.sdk.presenter.PayPresenter;
import com.brivivia.sdk.ui.dialog.ContentDialog;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;
import com.brivivia.sdk.ui.dialog.PayResultDialog;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

/**
 * The same instance handles clicks on its own rows, checkboxes and buttons through onClick and
 * receives presenter answers through PayView. The coupon and subsidy fields are mirrored into
 * payInfo, because payInfo is what requestPayInfo and PayLauncher send onward.
 */
public class PayActivity extends BaseSideActivity<PayPresenter> implements PayPresenter.PayView, View.OnClickListener {
    public static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Built in initProgressDialog so that it cannot be cancelled. showProgress shows it, and each
     * of the three presenter callbacks dismisses it.
     */
    public ProgressDialog progressDialog;
    public BaseBroadcastReceiver userReceiver;
    
    // 底部布局
    public LinearLayout payLayout;
    public ImageLoader imageLoader;

    // 标题布局
    public TextView titleText;
    public ImageView cancelIcon;

    // 用户布局
    public TextView userText, accountText;

    // 信息布局
    public TextView amountText, priceText;
    /** 备注内容显示区域 */
    public LinearLayout remarkLayout;
    public TextView remarkText;
    public TextView couponText;
    public ImageView couponArrow;
    public TextView goldBalanceText;
    
    public LoadingView loadingView;

    public ScrollView scrollView;

    // 支付按钮
    public Button payButton,submitButton,altSubmitButton;
    public CheckBox alipayCheck, wechatCheck, goldCheck;

    // 支付方式点击区域
    public View alipayRow, wechatRow, goldRow,voucherRow,extraRow;
    public LinearLayout blackGoldRow;
    public ImageView wechatIcon, alipayIcon;
    public TextView wechatLabel, alipayLabel,alipayHint,alipayHintRow;
    public LinearLayout expandLayout,collapseLayout;
    public ImageView methodIcon;
    public TextView methodName;
    public TextView headerLabel;
    public TextView blackGoldBalanceText;
    public ImageView channelIcon;

    public CheckBox blackGoldCheck,voucherCheck;
    public TextView couponHintText;
    public TextView voucherBalanceText;
    public CheckBox welfareCheck;
    /**
     * Holds the boolean returned by PayLauncher.startPay. While true, checkNotPaying blocks the
     * back key and the cancel icon. It is cleared only when a result arrives under request code
     * 16.
     */
    public boolean paying;

    public String remark;

    /** 优惠券相关 */
    public boolean couponEnabled;
    public int couponCount;
    /** 是否支持优惠券 */
    public boolean couponSupported;
    /**
     * Falls back to a fixed "not supported" text when the server tip is empty. refreshCouponView
     * and clearCoupon show it when coupons are not supported.
     */
    public String couponTip;
    /**
     * The coupon in use. Each place that sets it also writes its id, or an empty string, into
     * payInfo.setCoupon, so the next amount request carries the same choice.
     */
    public CouponInfo selectedCoupon;
    public PayInfo payInfo;

    /**
     * The amount from the most recent server config. Cash and coin balance checks, refreshPrice
     * and the cash-support test in applyMoney all read it.
     */
    public double baseMoney;
    /**
     * Stays true after the first automatic coupon pick. Later full loads, including the reload
     * after a payment result, therefore do not auto-select a coupon again.
     */
    public boolean couponApplied;
    public CouponInfo pendingCoupon;
    /**
     * Static, so it is shared by every instance. In this class it is only ever set to false, in
     * finish.
     */
    public static boolean payShowing;

    // 渠道配置信息
    public int blackGoldCouponLimit;
    public int goldCouponLimit;
    public int welfareCouponLimit;
    public int voucherCouponLimit;
    /**
     * Set by applyMoney from CurrencyUtil.isCashUnsupported(baseMoney). When true, the cash rows
     * are hidden and the cash branches in onClick refuse to proceed.
     */
    public boolean cashDisabled = false;
    /**
     * Only the value 1 enables paying with welfare coin. It gates the welfare row in
     * initChannelConfig, the welfare click branch and resolvePayType.
     */
    public int welfareSupport = 0;
    public String activityName;
    public String welfareName = "福利币";
    /**
     * Mirrors payInfo.getIsUseSubsidy. It is changed by the subsidy switch, by a payment result of
     * 2 or 4, by a failed amount request and by a banner with no activity name.
     */
    public int subsidyUse = 0; // 0未选中 1选中

    /**
     * Read only by isSubsidyEnabled. Unless it is 1, turning subsidy on rules out coupons and all
     * four coin methods.
     */
    public int subsidyEnableFlag = 0;
    public LinearLayout subsidyLayout;
    public TextView subsidyNameText;
    public TextView subsidyBalanceText;
    public ImageView subsidyTipIcon;
    public SwitchButton subsidySwitch;
    public LinearLayout welfareRow;
    public ImageView welfareIcon;
    public TextView welfareText;
    public TextView welfareBalanceText;

    /**
     * The subsidised amount from the server. getPayAmount prefers it over baseMoney whenever it is
     * positive.
     */
    public double subsidyAmount;

    // 32 支付宝, 33 微信, 34 金币, 35 黑金, 36 福利币, 39 点券
    public int payType;

    /**
     * Handler for the subsidy switch, also called by applySubsidyBanner. The flag is written to
     * the field and to payInfo before the coupon view is touched, so isSubsidyEnabled and the
     * request that follows both see the new value. When coupons become disallowed, clearCoupon
     * also moves any coin choice back to cash.
     */
    public final void onSubsidyChanged(boolean on) {
        subsidyUse = on ? 1 : 0;
        payInfo.setIsUseSubsidy(on ? 1 : 0);

        boolean enabled = isSubsidyEnabled();
        LogUtil.d(TAG, "subsidyStateChange，use：" + subsidyUse + "，enable：" + enabled);
        if (enabled) {
            LogUtil.d(TAG, "==enable coupon");
            refreshCouponView();
        } else {
            LogUtil.d(TAG, "==disable coupon");
            clearCoupon();
        }

        // The amount is asked for again in every case, sending the new subsidy flag and whatever
        // coupon id is left after the step above.
        requestPayInfo();
    }

    @Override
    public boolean shouldShowBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_pay;
    }

    @Override
    public PayPresenter initPresenter() {
        return new PayPresenter(this);
    }

    /**
     * The order matters. bindViews must run first because every later step touches views.
     * initChannelConfig must come before initPayInfo because initPayInfo reaches resolvePayType,
     * which reads welfareSupport and the channel flags set there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        initProgressDialog();
        initChannelConfig();
        initPayInfo();
    }

    /**
     * Only draws the enabled or greyed look of the two cash rows. When Alipay is enabled its
     * checkbox is pre-checked, and its hint rows are shown only if the config carries non-empty
     * Alipay tips. Clicks on a disabled channel are refused later in onClick.
     */
    public final void initPayMethods() {
        if (PayChannelChecker.isAlipayEnabled()) {
            alipayIcon.setImageResource(DrawableIds.ic_alipay);
            alipayLabel.setTextColor(getResources().getColor(ColorIds.text_normal));
            alipayCheck.setChecked(true);
            if(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo()!=null
                    &&!TextUtils.isEmpty(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips())){
                alipayHintRow.setVisibility(View.VISIBLE);
                alipayHint.setVisibility(View.VISIBLE);
                alipayHint.setText(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getAlipayTips());
            }
        } else {
            alipayIcon.setImageResource(DrawableIds.ic_alipay_disabled);
            alipayLabel.setTextColor(getResources().getColor(ColorIds.text_disabled));
        }
        if (PayChannelChecker.isWechatEnabled()) {
            wechatIcon.setImageResource(DrawableIds.ic_wechat);
            wechatLabel.setTextColor(getResources().getColor(ColorIds.text_normal));
        } else {
            wechatIcon.setImageResource(DrawableIds.ic_wechat_disabled);
            wechatLabel.setTextColor(getResources().getColor(ColorIds.text_disabled));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a payment is in progress the back key is consumed. Otherwise checkNotPaying also
        // sends the pay-cancel notice before the default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!checkNotPaying()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Other result codes leave paying and the coupon state
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 16 carries pay_result, pay_msg, pay_outorderid and pay_type extras.
            // Result 1 opens the result dialog, result 3 is reported as cancelled, and result 5
            // shows the duplicate-order dialog that closes the screen.
            if (requestCode == 16) {
                int payResult = data.getIntExtra("pay_result", -1);
                String message = data.getStringExtra("pay_msg");
                String outOrderId = data.getStringExtra("pay_outorderid");
                int payTypeResult = data.getIntExtra("pay_type", -1);
                if (payResult == 1) {
                    new PayResultDialog(this, outOrderId, 1).show();
                } else if (payResult == 2) {
                    reportPayStatistic(payTypeResult, false);
                    // For these pay_type values the message is toasted and the screen finishes at
                    // once. The return skips the reset and reload below.
                    if (payTypeResult == 90000 || payTypeResult == 90001 || payTypeResult == 501
                            || payTypeResult == 505 || payTypeResult == 504 || payTypeResult == 205
                            || payTypeResult == 201 || payTypeResult == 202) {
                        ToastUtil.show(message);
                        finish();
                        return;
                    }
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    }
                } else if (payResult == 3) {
                    showToast("已取消支付");
                    reportPayStatistic(payTypeResult, true);
                } else if (payResult == 5) {
                    showDuplicateOrderDialog();
                }
                // After any other handled result the screen is made usable again: the in-progress
                // flag is cleared and the coupon is dropped from both the field and payInfo.
                // Because couponApplied stays true, the reload below will not auto-select a coupon
                // again.
                paying = false;
                if (selectedCoupon != null) {
                    selectedCoupon = null;
                    payInfo.setCoupon("");
                }
                // Results 2 and 4 also turn subsidy off, so the reload asks for the amount without
                // it. The switch widget itself is not reset here.
                if(payResult == 2 || payResult == 4){
                    subsidyUse = 0;
                    payInfo.setIsUseSubsidy(0);
                }
                // A full reload refreshes coupon state, balances and amount, and then reselects a
                // method through onPayInfoLoaded.
                requestInitData();
                return;
            }

            // Answer from CouponChooseActivity started in onClick. A missing "couponinfo" extra
            // means no coupon was chosen, so payInfo's coupon is cleared. The new choice is shown
            // and the amount is requested with it.
            if (requestCode == 32) {
                selectedCoupon = data.getParcelableExtra("couponinfo");
                if (selectedCoupon == null) {
                    payInfo.setCoupon("");
                } else {
                    payInfo.setCoupon(selectedCoupon.getCouponId());
                }
                refreshCouponView();
                requestPayInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every row and its checkbox lead to the same branch. A row click toggles the checkbox by
        // hand, while a checkbox click has already been toggled by the widget itself.
        if (v == couponText || v == couponArrow) {
            if (!couponEnabled) {
                return;
            }
            // The chooser gets the order's real money and the current coupon id so it can filter
            // coupons and mark the current one. Its answer returns under request code 32.
            Intent intent = new Intent(this, CouponChooseActivity.class);
            intent.putExtra("money", payInfo.getRealMoney());
            if (selectedCoupon != null) {
                intent.putExtra("couponid", selectedCoupon.getCouponId());
            }
            startActivityForResult(intent, 32);
        } else if(v == expandLayout){
            // Reveals the full method list one way only. Nothing in this class collapses it again.
            if (collapseLayout.getVisibility()==View.GONE) {
                collapseLayout.setVisibility(View.VISIBLE);
                expandLayout.setVisibility(View.GONE);
            }
        } else if (v == payButton || v == altSubmitButton) {
            // Main pay button. It refuses when nothing is checked, and it also refuses any coin
            // method while subsidy is on but the flag disallows coins.
            if (!alipayCheck.isChecked() && !wechatCheck.isChecked() &&
                    !goldCheck.isChecked() && !voucherCheck.isChecked() &&
                    !blackGoldCheck.isChecked() && !welfareCheck.isChecked()) {
                showToast("请选择支付方式");
                return;
            }
            refreshSubsidyState();
            if (!isSubsidyEnabled() && (goldCheck.isChecked() || voucherCheck.isChecked()
                    || blackGoldCheck.isChecked() || welfareCheck.isChecked())) {
                showToast(activityName + "活动不可使用福利币、金币、黑金进行支付");
                return;
            }
            // Picks one type in this order: gold 34, voucher 39, black gold 35, WeChat 33, welfare
            // 36, with 32 (Alipay) as the default when only Alipay is checked.
            int payType = 32;
            if (goldCheck.isChecked()) {
                payType = 34;
            } else if (voucherCheck.isChecked()) {
                payType = 39;
            } else if (blackGoldCheck.isChecked()) {
                payType = 35;
            } else if (wechatCheck.isChecked()) {
                payType = 33;
            } else if (welfareCheck.isChecked()) {
                payType = 36;
            }
            // Voucher, gold and black gold balances are compared with baseMoney, but welfare is
            // compared with getPayAmount. For example, with baseMoney 30, subsidyAmount 25 and a
            // balance of 26, welfare passes (26 ≥ 25) while gold fails (26 < 30).
            if (payType == 39) {
                double balance = CurrencyUtil.parseMoney(String.valueOf(UserAccount.getVoucherBalance()));
                if (balance < baseMoney) {
                    showRechargeDialog(getString(StringIds.voucher_name), 39);
                    return;
                }
            }
            if (payType == 34) {
                double balance = CurrencyUtil.parseMoney(String.valueOf(UserAccount.getGoldBalance()));
                if (balance < baseMoney) {
                    showRechargeDialog(CurrencyUtil.getResString(StringIds.gold_name), 34);
                    return;
                }
            }
            if (payType == 36) {
                if (CurrencyUtil.parseMoney(String.valueOf(UserAccount.getWelfareBalance())) < getPayAmount()) {
                    showToast("您当前的" + welfareName + "不足，无法进行支付");
                    return;
                }

            }
            if (payType == 35) {
                double balance = CurrencyUtil.parseMoney(String.valueOf(UserAccount.getBlackGoldBalance()));
                if (balance < baseMoney) {
                    showToast("您当前的" + getString(StringIds.black_gold_name) + "不足，无法进行支付");
                    return;
                }
            }

            // The chosen type is stored so that resolvePayType can restore it when the screen is
            // opened again.
            SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            paying = PayLauncher.startPay(this, payType, 1, payInfo);
        } else if (v == cancelIcon) {
            // Refuses while paying. Otherwise checkNotPaying has already sent the cancel notice
            // before the leave-or-continue dialog appears, and only "确认离开" finishes the screen.
            if (!checkNotPaying()) {
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(this, "您是否要取消此次充值？");
            dialog.setContentGravity(Gravity.CENTER);
            dialog.setNegativeButton("确认离开", v1 -> finish());
            dialog.setPositiveText("继续充值");
            dialog.show();
        } else if (v == alipayRow || v == alipayCheck) {
            // The channel check comes before the cash check, so a disabled Alipay gives the "not
            // open" toast even when cash is also disallowed. Both paths uncheck the box the user
            // just toggled.
            if (!PayChannelChecker.isAlipayEnabled()) {
                showToast("支付宝支付暂未开通，请使用其它支付方式");
                alipayCheck.setChecked(false);
                return;
            }
            if (cashDisabled) {
                showToast("当前金额不支持现金支付，请使用平台币支付");
                alipayCheck.setChecked(false);
                return;
            }
            if (v == alipayRow)
                alipayCheck.setChecked(!alipayCheck.isChecked());

            // Cash methods pay through payLayout's submit buttons, so the single coin pay button
            // is hidden. The coin branches below do the reverse.
            payButton.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);

            wechatCheck.setChecked(false);
            goldCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);

            // A coupon view refresh is needed only when coupons are still allowed. refreshPrice
            // then switches the unit back to yuan.
            refreshSubsidyState();
            if (isSubsidyEnabled()) refreshCouponView();
            refreshPrice();
        } else if (v == wechatRow || v == wechatCheck) {
            // Same flow as the Alipay branch, for WeChat.
            if (!PayChannelChecker.isWechatEnabled()) {
                showToast("微信支付暂未开通，请使用其它支付方式");
                wechatCheck.setChecked(false);
                return;
            }
            if (cashDisabled) {
                showToast("当前金额不支持现金支付，请使用平台币支付");
                wechatCheck.setChecked(false);
                return;
            }
            if (v == wechatRow)
                wechatCheck.setChecked(!wechatCheck.isChecked());

            payButton.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);

            alipayCheck.setChecked(false);
            goldCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);

            refreshSubsidyState();
            if (isSubsidyEnabled()) refreshCouponView();
            refreshPrice();
        } else if (v == goldRow || v == goldCheck) {
            // Coin branches check the channel first and then subsidy, and undo the toggle when
            // either check fails. refreshCouponView then applies the gold coupon limit, and when
            // that limit is 0 it clears the coupon and requests the amount again.
            refreshSubsidyState();
            if (!PayChannelChecker.isGoldEnabled()) {
                showToast("该游戏暂不支持" + CurrencyUtil.getResString(StringIds.gold_name) + "支付，请使用其它支付方式");
                goldCheck.setChecked(false);
                return;
            }
            if (!isSubsidyEnabled()) {
                goldCheck.setChecked(false);
                showToast(activityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == goldRow)
                goldCheck.setChecked(!goldCheck.isChecked());

            payButton.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);

            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);

            refreshCouponView();
            refreshPrice();
        } else if (v == voucherRow || v == voucherCheck) {
            // Same flow as gold, for vouchers, with the voucher coupon limit applied in
            // refreshCouponView.
            refreshSubsidyState();
            if (!PayChannelChecker.isVoucherEnabled()) {
                showToast("该游戏暂不支持" + CurrencyUtil.getResString(StringIds.voucher_name) + "支付，请使用其它支付方式");
                voucherCheck.setChecked(false);
                return;
            }
            if (!isSubsidyEnabled()) {
                voucherCheck.setChecked(false);
                showToast(activityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == voucherRow)
                voucherCheck.setChecked(!voucherCheck.isChecked());

            payButton.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);

            goldCheck.setChecked(false);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);

            refreshCouponView();
            refreshPrice();
        } else if (v == blackGoldRow || v == blackGoldCheck) {
            // There is no channel check here. The row is shown only when the black-gold balance is
            // positive, through updateBlackGoldRow.
            refreshSubsidyState();
            if (!isSubsidyEnabled()) {
                blackGoldCheck.setChecked(false);
                showToast(activityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }

            if (v == blackGoldRow)
                blackGoldCheck.setChecked(!blackGoldCheck.isChecked());

            payButton.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);

            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            voucherCheck.setChecked(false);
            goldCheck.setChecked(false);
            welfareCheck.setChecked(false);

            refreshCouponView();
            refreshPrice();

        } else if(v == welfareRow || v == welfareCheck){
            // Welfare is gated by welfareSupport from the config rather than by PayChannelChecker.
            // Its price is shown through getPayAmount in refreshPrice.
            refreshSubsidyState();
            if(welfareSupport!=1){
                showToast("该游戏暂不支持" + welfareName + "支付，请使用其它支付方式");
                welfareCheck.setChecked(false);
                return;
            }
            if (!isSubsidyEnabled()) {
                welfareCheck.setChecked(false);
                showToast(activityName + "活动不可使用" + welfareName + "进行支付");
                return;
            }
            if (v == welfareRow && welfareCheck != null)
                welfareCheck.setChecked(!welfareCheck.isChecked());

            payButton.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);

            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            goldCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);

            refreshCouponView();
            refreshPrice();
        }else if (v == submitButton) {
            // Submit button inside payLayout, for cash only. It sends 37 for Alipay or 38 for
            // WeChat, and resolvePayType later maps these back to 32 or 33.
            if (cashDisabled) {
                showToast("当前金额不支持现金支付，请使用平台币支付");
                return;
            }

            if (!alipayCheck.isChecked() && !wechatCheck.isChecked()) {
                showToast("请选择支付方式");
                return;
            }
            int payType = -1;
            if (alipayCheck.isChecked())
                payType = 37;
            else if (wechatCheck.isChecked())
                payType = 38;
            SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            paying = PayLauncher.startPay(this, payType, 1, payInfo);
        }
    }

    @Override
    public void showLoading() {
        loadingView.showLoading();
    }

    @Override
    public void showProgress() {
        // The isShowing check keeps repeated calls from calling show on a dialog that is already
        // open.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * The order matters here. The money fields are set first, then coupon state, balances and
     * remark. The coupon view is refreshed before applyMoney, because applyMoney calls
     * initPayType, which reselects the method and redraws the price using the new baseMoney.
     * Only a full load (it has a coupon state) applies the subsidy banner: an amount answer
     * doing so would request the amount again while subsidy is on, without end.
     */
    @Override
    public void onPayInfoLoaded(PayInfoResult result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        PayConfigInfo payConfigInfo = result.getPayConfig();
        if (payConfigInfo != null) {
            baseMoney = payConfigInfo.getMoney();
            subsidyAmount = payConfigInfo.getSubsidyMoney();
            remark = payConfigInfo.getRemark();
        }
        applyCouponState(result.getCouponState());
        refreshBalances();
        refreshRemark();

        refreshCouponView();
        if (result.getCouponState() != null) {
            applySubsidyBanner(payConfigInfo);
        }
        applyMoney(baseMoney);
        loadingView.hideLoading();
    }

    /**
     * Even on error the server may send a config, so the amount and remark are still applied and
     * shown. Coupon state and the subsidy banner are left as they were.
     */
    @Override
    public void onPayInfoError(PayInfoError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        PayConfigInfo payConfigInfo = error.getPayConfig();
        if (payConfigInfo != null) {
            baseMoney = payConfigInfo.getMoney();
            remark = payConfigInfo.getRemark();
            subsidyAmount = payConfigInfo.getSubsidyMoney();
        }
        refreshRemark();
        applyMoney(baseMoney);
        loadingView.hideLoading();
    }

    @Override
    public void onPayInfoFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // While subsidy is on, a failed amount request turns subsidy off and reloads init data
        // without asking, so that reload does not ask for the subsidy amount again. Otherwise the
        // user is asked whether to retry.
        if(subsidyUse == 1){
            subsidyUse = 0;
            payInfo.setIsUseSubsidy(0);
            subsidySwitch.setToggleOff(false);
            requestInitData();
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this, "获取实付金额失败，是否重试？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeText("算了");
        dialog.setPositiveButton("重试", v -> {
            requestInitData();
        });
        dialog.show();
    }

    @Override
    public void onCouponUnavailable() {
        couponEnabled = false;
        couponText.setText(StringIds.no_coupon_available);
        couponText.setEnabled(false);
        couponArrow.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ColorIds.text_normal));
        setCouponMargin(true);
        loadingView.showRetry(v -> requestInitData());
    }

    /**
     * A null state leaves every coupon field as it was. When coupons are supported and at least
     * one is listed, the first listed coupon is selected automatically through applyPendingCoupon.
     * For example, with count 3, supportFlag 1 and two coupons listed, coupons[0] is picked, but
     * only once per screen.
     */
    public final void applyCouponState(CouponState couponState) {
        if (couponState != null) {
            couponCount = couponState.getCount();
            couponSupported = couponState.getSupportFlag() == 1;
            couponTip = TextUtils.isEmpty(couponState.getTip()) ? "不支持代金券支付" : couponState.getTip();
            couponEnabled = couponCount > 0;
            // The list is checked for null and for being empty before get(0), so a positive count
            // with an empty list selects nothing.
            if (couponSupported && couponEnabled && couponState.getCoupons() != null && couponState.getCoupons().size() > 0) {
                pendingCoupon = couponState.getCoupons().get(0);
                applyPendingCoupon();
            }
        }
    }

    @Override
    public void finish() {
        // The static flag is cleared on every path that ends the screen through finish, including
        // the dialogs, the back key and the cancel flow.
        super.finish();
        payShowing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initPayInfo finished early for a missing payinfo, since that happens before
        // registerUserReceiver runs.
        if (userReceiver != null) {
            BroadcastUtil.unregisterReceiver(userReceiver);
        }
    }

    /**
     * Full load with user name, token and real money. Its answer includes coupon state, so
     * onPayInfoLoaded also refreshes coupons and the subsidy banner.
     */
    public final void requestInitData() {
        LogUtil.d(TAG, "==do init request");
        if (mPresenter != null) {
            // The presenter check makes calls before initPresenter has run do nothing.
            mPresenter.loadInitData(UserAccount.getUserName(), UserAccount.getToken(), payInfo.getRealMoney());
        }
    }

    public final void requestPayInfo() {
        LogUtil.d(TAG, "==do 206 request");
        if (mPresenter != null) {
            // Amount-only request. It sends whatever coupon id and subsidy flag payInfo holds at
            // that moment, so callers update payInfo first.
            mPresenter.loadPayAmount(payInfo.getRealMoney(), payInfo.getCoupon(), payInfo.getIsUseSubsidy());
        }
    }

    /**
     * Besides answering, it has a side effect: when not paying it sends
     * PayLoginNotifier.notifyPayCancel, so both callers send that notice before the screen may
     * close.
     */
    public final boolean checkNotPaying() {
        if (paying) {
            showToast("正在支付中，请稍候...");
            return false;
        }
        PayLoginNotifier.notifyPayCancel();
        return true;
    }

    /**
     * Called on load, on each full answer and on every USER_INFO_CHANGED broadcast.
     * updateBlackGoldRow also shows or hides the black-gold row depending on its balance.
     */
    public final void refreshBalances() {
        goldBalanceText.setText("(余额：" + UserAccount.getGoldBalanceText() + ")");
        welfareBalanceText.setText("(余额：" + UserAccount.getWelfareBalanceText() + ")");
        voucherBalanceText.setText("(余额：" + UserAccount.getVoucherBalanceText() + ")");
        updateBlackGoldRow();
    }

    /**
     * Welfare is the only method priced with getPayAmount. All others show baseMoney with a unit
     * that follows the checked box, and the unit defaults to yuan for cash or no choice. For
     * example, baseMoney 30 and subsidyAmount 25 show 25 with welfare checked, and 30 in gold
     * units with gold checked.
     */
    public final void refreshPrice() {
        String unit = "元";
        String money;
        if (welfareCheck.isChecked()) {
            money = CurrencyUtil.formatMoney(getPayAmount());
            unit = "福利币";
        } else {
            money = CurrencyUtil.formatMoney(baseMoney);
            if (goldCheck.isChecked()) {
                unit = "金币";
            } else if (voucherCheck.isChecked()) {
                unit = "点券";
            } else if (blackGoldCheck.isChecked()) {
                unit = "黑金";
            }
        }
        priceText.setText(money + unit);
    }

    public final double getPayAmount() {
        // For example, subsidyAmount 0 gives baseMoney, and subsidyAmount 25 gives 25 whatever
        // baseMoney is.
        return subsidyAmount > 0 ? subsidyAmount : baseMoney;
    }

    /**
     * Only 34 (gold) and 39 (voucher) lead to a recharge page. Any other id just closes the dialog
     * when "充值" is tapped.
     */
    public final void showRechargeDialog(String typeText, final int payWayId) {
        String message = "哎呀，" + typeText + "不够了！快充值去，充完回来继续支付哦～";
        ConfirmDialog dialog = new ConfirmDialog(this, message);
        dialog.setTitleText("温馨提示");
        dialog.setNegativeButton("取消", v -> dialog.dismiss());
        dialog.setPositiveButton("充值", v -> {
            if (payWayId == 34) {
                CustomerServiceHelper.openGoldRecharge();
            } else if (payWayId == 39) {
                CustomerServiceHelper.openVoucherRecharge();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    public final void showDuplicateOrderDialog() {
        ContentDialog contentDialog = new ContentDialog(this);
        TextView textView = new TextView(this);
        textView.setText("重复订单，请重新在游戏内下单");
        textView.setTextColor(getResources().getColor(ColorIds.dialog_text));
        textView.setGravity(Gravity.CENTER);
        contentDialog.setCustomView(textView);
        // The only button closes the whole screen, so the order cannot be retried from here.
        contentDialog.setButton("关闭", v -> finish());
        contentDialog.show();
    }

    public final void initChannelConfig() {
        // The channel icon falls back to the built-in gold drawable while loading, on error and
        // when the config has no icon URL.
        ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        if (chlConfInfo != null && !TextUtils.isEmpty(chlConfInfo.getIconUrl())) {
            imageLoader.displayImage(channelIcon, DrawableIds.ic_gold, DrawableIds.ic_gold, chlConfInfo.getIconUrl());
        } else {
            channelIcon.setImageResource(DrawableIds.ic_gold);
        }

        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // With no scattered config, every coupon limit and flag stays 0. That blocks coupons for
        // all coin methods, disallows coins while subsidy is on, and leaves the welfare row as
        // laid out while its clicks are refused.
        if (otherConfigInfo != null) {
            blackGoldCouponLimit = otherConfigInfo.getAllowBlackcoinCoupon();
            goldCouponLimit = otherConfigInfo.getAllowCoinCoupon();
            welfareCouponLimit = otherConfigInfo.getAllowWelfareCoinCoupon();
            voucherCouponLimit = otherConfigInfo.getAllowTicketCoinCoupon();
            subsidyEnableFlag = otherConfigInfo.getAllowUseSubsidyWithCoinCoupon();
            welfareSupport = otherConfigInfo.getUseWelfareCoinPay();

            if (welfareSupport != 1) {
                welfareRow.setVisibility(View.GONE);
                welfareCheck.setChecked(false);
            } else {
                welfareRow.setVisibility(View.VISIBLE);
                welfareName = getString(StringIds.welfare_name);
            }
        }

        // Hidden rows are also unchecked, so a method that is turned off cannot remain selected.
        if (!PayChannelChecker.isGoldEnabled()) {
            goldRow.setVisibility(View.GONE);
            goldCheck.setChecked(false);
        } else {
            goldRow.setVisibility(View.VISIBLE);
        }

        if (!PayChannelChecker.isVoucherEnabled()) {
            voucherRow.setVisibility(View.GONE);
            voucherCheck.setChecked(false);
        } else {
            voucherRow.setVisibility(View.VISIBLE);
        }

        refreshWelfareState();
    }

    public final void initPayInfo() {
        // Without the "payinfo" extra the screen closes before any view is filled or any request
        // is sent.
        payInfo = getIntent().getParcelableExtra("payinfo");
        if (payInfo == null) {
            finish();
            return;
        }

        initPayMethods();
        registerUserReceiver();
        userText.setText(CurrencyUtil.getAppName(this));
        accountText.setText(UserAccount.getUserName());
        // Placeholder figures from the local order, shown until the server reply sets baseMoney
        // and runs applyMoney.
        amountText.setText(payInfo.getMoneyYuan() + "元");
        priceText.setText(payInfo.getMoneyYuan() + "元");
        couponText.setText(StringIds.no_coupon_available);
        couponText.setEnabled(false);
        // The arrow stays hidden until refreshCouponView finds usable coupons.
        couponArrow.setVisibility(View.GONE);
        setCouponMargin(true);
        refreshBalances();
        // An early selection is made from the saved type, using only local channel flags and
        // balances. It runs again after each server answer.
        initPayType();
        requestInitData();
    }

    public final void initPayType() {
        // When cash is disallowed the choice is forced onto a coin method, voucher first and gold
        // otherwise. For example, a saved 32 with voucher enabled becomes 39, and becomes 34 if
        // vouchers are off.
        int payType = resolvePayType();
        if (cashDisabled) {
            // This compares the field, which still holds the previous selection, before it is
            // overwritten below. The toast appears only when that previous selection was cash and
            // a coupon is set.
            if (this.payType == 32 || this.payType == 33) {
                if (!TextUtils.isEmpty(payInfo.getCoupon())) {
                    showToast("当前金额不支持现金支付，请使用平台币支付");
                }
            }
            if (payType != 34 && payType != 39) {
                payType = PayChannelChecker.isVoucherEnabled() ? 39 : 34;
            }
        }
        this.payType = payType;
        updatePayMethodLabel(payType);
        selectPayType(payType);
    }

    public final int resolvePayType() {
        // The saved type is restored only if it is still usable: channel enabled and, for coins, a
        // positive balance. Otherwise it falls back to Alipay, then WeChat, and the fallback is
        // saved. For example, a saved 37 with Alipay off and WeChat on becomes 0, then 33.
        int payType = SdkSettings.getDefaultInstance().getPayTypeWhenClickPayNow();
        switch (payType) {
            case 32:
            case 37:
                payType = PayChannelChecker.isAlipayEnabled() ? 32 : 0;
                break;
            case 33:
            case 38:
                payType = PayChannelChecker.isWechatEnabled() ? 33 : 0;
                break;
            case 34:
                payType = (PayChannelChecker.isGoldEnabled() && UserAccount.getGoldBalance() > 0) ? 34 : 0;
                break;
            case 35:
                payType = (UserAccount.getBlackGoldBalance() > 0) ? 35 : 0;
                break;
            case 36:
                payType = (welfareSupport == 1 && UserAccount.getWelfareBalance() > 0) ? 36 : 0;
                break;
            case 39:
                payType = (PayChannelChecker.isVoucherEnabled() && UserAccount.getVoucherBalance() > 0) ? 39 : 0;
                break;
            default:
                payType = 0;
                break;
        }
        // When neither cash channel is enabled the method returns 0, and selectPayType then
        // unchecks every box and shows the coin pay button.
        if (payType == 0) {
            if (PayChannelChecker.isAlipayEnabled()) {
                payType = 32;
                SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
                return payType;
            }
            if (PayChannelChecker.isWechatEnabled()) {
                payType = 33;
                SdkSettings.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            }
        }
        return payType;
    }

    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    public final void bindViews() {
        // Every view field is filled here. Methods that run earlier would see nulls.
        imageLoader = new ImageLoader();

        scrollView = findViewById(ViewIds.scroll_view);
        // The loading view wraps the scroll view, so showLoading, hideLoading and showRetry act on
        // the whole content area.
        loadingView = new LoadingView(scrollView);
        titleText = findViewById(ViewIds.tv_title);
        titleText.setText(CurrencyUtil.formatText(getString(StringIds.gold_name)));
        userText = findViewById(ViewIds.tv_app_name);
        accountText = findViewById(ViewIds.tv_account);
        amountText = findViewById(ViewIds.tv_amount);
        priceText = findViewById(ViewIds.tv_price);
        remarkLayout = findViewById(ViewIds.layout_remark);
        remarkText = findViewById(ViewIds.tv_remark);
        couponText = findViewById(ViewIds.tv_coupon);
        couponArrow = findViewById(ViewIds.iv_coupon_arrow);
        alipayCheck = findViewById(ViewIds.cb_alipay);
        wechatCheck = findViewById(ViewIds.cb_wechat);
        goldCheck = findViewById(ViewIds.cb_gold);
        payButton = findViewById(ViewIds.btn_pay);
        goldBalanceText = findViewById(ViewIds.tv_platform_coin);
        cancelIcon = findViewById(ViewIds.iv_cancel);
        channelIcon = findViewById(ViewIds.iv_channel);

        alipayRow = findViewById(ViewIds.layout_alipay);
        wechatRow = findViewById(ViewIds.layout_wechat);
        goldRow = findViewById(ViewIds.layout_gold);
        voucherRow = findViewById(ViewIds.layout_voucher);
        extraRow = findViewById(ViewIds.layout_extra);

        wechatIcon = findViewById(ViewIds.iv_wechat);
        wechatLabel = findViewById(ViewIds.tv_wechat);
        alipayIcon = findViewById(ViewIds.iv_alipay);
        alipayLabel = findViewById(ViewIds.tv_alipay);
        alipayHint = findViewById(ViewIds.tv_alipay_hint);
        alipayHintRow = findViewById(ViewIds.tv_alipay_hint_row);

        expandLayout = findViewById(ViewIds.layout_expand);
        collapseLayout = findViewById(ViewIds.layout_collapse);
        methodIcon = findViewById(ViewIds.iv_method);
        methodName = findViewById(ViewIds.tv_method);

        headerLabel = findViewById(ViewIds.tv_header);
        blackGoldBalanceText = findViewById(ViewIds.tv_black_gold_balance);
        blackGoldCheck = findViewById(ViewIds.cb_black_gold);
        blackGoldRow = findViewById(ViewIds.layout_black_gold);
        voucherCheck = findViewById(ViewIds.cb_voucher);

        couponHintText = findViewById(ViewIds.tv_coupon_hint);
        voucherBalanceText = findViewById(ViewIds.tv_balance);
        payLayout = findViewById(ViewIds.layout_pay);
        submitButton = findViewById(ViewIds.btn_submit);
        altSubmitButton = findViewById(ViewIds.btn_alt_submit);
        subsidyLayout = findViewById(ViewIds.layout_subsidy);
        subsidyNameText = findViewById(ViewIds.tv_subsidy_name);
        subsidyBalanceText = findViewById(ViewIds.tv_subsidy_balance);
        subsidyTipIcon = findViewById(ViewIds.iv_subsidy_tip);
        subsidySwitch = findViewById(ViewIds.switch_subsidy);
        // The switch starts off. Its listener is attached later, by applySubsidyBanner, after a
        // full load with an activity name.
        subsidySwitch.setToggleOff(false);
        welfareRow = findViewById(ViewIds.layout_welfare);
        welfareIcon = findViewById(ViewIds.iv_welfare);
        welfareText = findViewById(ViewIds.tv_welfare);
        welfareBalanceText = findViewById(ViewIds.tv_gold_balance_label);
        welfareCheck = findViewById(ViewIds.cb_welfare);

        // Rows and their checkboxes share this activity as their listener, so onClick tells them
        // apart by identity.
        couponText.setOnClickListener(this);
        couponArrow.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        alipayRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        goldRow.setOnClickListener(this);
        voucherRow.setOnClickListener(this);
        blackGoldRow.setOnClickListener(this);
        welfareRow.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);
        goldCheck.setOnClickListener(this);
        voucherCheck.setOnClickListener(this);
        blackGoldCheck.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        altSubmitButton.setOnClickListener(this);
        welfareCheck.setOnClickListener(this);
    }

    public final void selectPayType(int payType) {
        // Unchecks every box other than the one for the given type. Types outside the six, such as
        // 0, uncheck all of them.
        alipayCheck.setChecked(payType == 32);
        wechatCheck.setChecked(payType == 33);
        voucherCheck.setChecked(payType == 39);
        goldCheck.setChecked(payType == 34);
        blackGoldCheck.setChecked(payType == 35);
        welfareCheck.setChecked(payType == 36);

        // The two cash types show payLayout and its submit buttons. Every other value, including
        // 0, shows the coin pay button.
        if (payType == 32 || payType == 33) {
            payButton.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
        } else {
            payButton.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
        }

        refreshPrice();
    }

    public final void updatePayMethodLabel(int payType) {
        // Sets the name and icon shown in the collapsed method header. Unknown values leave the
        // previous label in place.
        switch (payType) {
            case 32:
                methodName.setText("支付宝");
                methodIcon.setImageResource(DrawableIds.ic_alipay);
                break;
            case 33:
                methodName.setText("微信");
                methodIcon.setImageResource(DrawableIds.ic_wechat);
                break;
            case 34:
                methodName.setText("金币");
                methodIcon.setImageResource(DrawableIds.ic_gold);
                break;
            case 35:
                methodName.setText("黑金");
                methodIcon.setImageResource(DrawableIds.ic_black_gold);
                break;
            case 36:
                methodName.setText("福利币");
                methodIcon.setImageResource(DrawableIds.ic_welfare);
                break;
            case 39:
                methodName.setText("点券");
                methodIcon.setImageResource(DrawableIds.ic_voucher);
                break;
            default:
                break;
        }
    }

    /**
     * Balances are redrawn whenever user info changes. Registration uses BroadcastUtil; the
     * receiver is kept so that onDestroy can unregister it.
     */
    public final void registerUserReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SDKActions.USER_INFO_CHANGED);
        BroadcastUtil.registerMultiReceiver(userReceiver = new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (SDKActions.USER_INFO_CHANGED.equals(action)) {
                    refreshBalances();
                }
            }
        }, filter);
    }

    public final void setCouponMargin(boolean endMargin) {
        // The cast needs couponText's parent to be a LinearLayout. The 12dp end margin is used
        // when the arrow is hidden or disabled, and 0 when the coupon count is shown next to the
        // arrow.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) couponText.getLayoutParams();
        if (endMargin) {
            params.setMarginEnd(CurrencyUtil.dpToPx(12.0f));
        } else {
            params.setMarginEnd(0);
        }
        couponText.setLayoutParams(params);
    }

    public final void refreshMethodViews() {
        // When subsidy is on but coins are disallowed, all four coin rows are disabled, drawn at
        // 30% alpha and have their checkboxes hidden. They are restored when subsidy is off.
        boolean subsidyEnabled = isSubsidyEnabled();
        refreshSubsidyState();

        voucherRow.setEnabled(subsidyEnabled);
        voucherRow.setAlpha(subsidyEnabled ? 1.0f : 0.3f);
        voucherCheck.setVisibility(subsidyEnabled ? View.VISIBLE : View.GONE);

        goldRow.setEnabled(subsidyEnabled);
        goldRow.setAlpha(subsidyEnabled ? 1.0f : 0.3f);
        goldCheck.setVisibility(subsidyEnabled ? View.VISIBLE : View.GONE);

        welfareRow.setEnabled(subsidyEnabled);
        welfareRow.setAlpha(subsidyEnabled ? 1.0f : 0.3f);
        welfareCheck.setVisibility(subsidyEnabled ? View.VISIBLE : View.GONE);

        blackGoldRow.setEnabled(subsidyEnabled);
        blackGoldRow.setAlpha(subsidyEnabled ? 1.0f : 0.3f);
        blackGoldCheck.setVisibility(subsidyEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false only when subsidy is in use and subsidyEnableFlag is not 1. For example,
     * subsidyUse 1 with flag 0 gives false, and subsidyUse 0 gives true whatever the flag is.
     */
    public final boolean isSubsidyEnabled() {
        if (subsidyUse == 1) {
            return subsidyEnableFlag == 1;
        }
        return true;
    }

    public final void resetCouponSelection() {
        // The "coupon unusable" toast for the checked coin method appears only if a coupon was
        // actually selected.
        if (selectedCoupon != null) {
            if (goldCheck.isChecked()) {
                showToastRes(StringIds.gold_coupon_unusable);
            } else if (voucherCheck.isChecked()) {
                showToastRes(StringIds.voucher_coupon_unusable);
            } else if (welfareCheck.isChecked()) {
                showToastRes(StringIds.welfare_coupon_unusable);
            } else if (blackGoldCheck.isChecked()) {
                showToastRes(StringIds.black_gold_coupon_unusable);
            }
        }
        // The coupon is dropped from both the field and payInfo before the new amount request at
        // the end sends it.
        selectedCoupon = null;
        payInfo.setCoupon("");
        couponText.setEnabled(false);
        couponArrow.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ColorIds.text_normal));
        // The hint text depends on the checked coin method and on whether any coupons exist. With
        // no coin method checked, the text is left as it was.
        if (goldCheck.isChecked()) {
            String text = couponCount > 0 ? CurrencyUtil.formatText(getString(StringIds.gold_coupon_tip)) : getString(StringIds.no_coupon_available);
            couponText.setText(text);
        } else if (welfareCheck.isChecked()) {
            couponText.setText(getString(couponCount > 0 ? StringIds.welfare_coupon_tip : StringIds.no_coupon_available));
        } else if (voucherCheck.isChecked()) {
            couponText.setText(getString(couponCount > 0 ? StringIds.voucher_coupon_unusable : StringIds.no_coupon_available));
        } else if (blackGoldCheck.isChecked()) {
            couponText.setText(getString(couponCount > 0 ? StringIds.black_gold_coupon_tip : StringIds.no_coupon_available));
        }
        requestPayInfo();
    }

    public final void refreshAmountState(double baseMoney) {
    }

    public final void refreshWelfareState() {
    }

    public final void refreshSubsidyState() {
    }

    public final void refreshCouponView() {
        // There are three states: not supported shows the server tip and skips the limit check
        // below, usable shows either the selected coupon or the count, and anything else shows the
        // "none available" text.
        if (!couponSupported) {
            couponText.setEnabled(false);
            couponArrow.setEnabled(false);
            couponText.setTextColor(getResources().getColor(ColorIds.text_normal));
            couponText.setText(couponTip);
            return;
        } else if (couponEnabled) {
            couponText.setEnabled(true);
            couponArrow.setVisibility(View.VISIBLE);
            // A selected coupon is shown as its minimum and deduction amounts, highlighted.
            if (selectedCoupon != null) {
                couponText.setTextColor(getResources().getColor(ColorIds.text_highlight));
                couponText.setText("满" + selectedCoupon.getMinAmount() + "减" + selectedCoupon.getDeductAmount() + "代金券");
            } else {
                setCouponMargin(false);
                couponText.setTextColor(getResources().getColor(ColorIds.text_normal));
                String html = "有 <font color='" + getResources().getColor(ColorIds.text_highlight) + "'>" + couponCount
                        + "</font> 张可用代金券";
                couponText.setText(Html.fromHtml(html));
            }
        } else {
            couponText.setEnabled(false);
            couponArrow.setEnabled(false);
            couponText.setTextColor(getResources().getColor(ColorIds.text_normal));
            couponText.setText(StringIds.no_coupon_available);
        }
        // A zero limit blocks coupons for its method. When that method is checked, any coupon is
        // dropped and the amount is requested again.
        if (goldCouponLimit == 0 && goldCheck.isChecked() || voucherCouponLimit == 0 && voucherCheck.isChecked() ||
                welfareCouponLimit == 0 && welfareCheck.isChecked() || blackGoldCouponLimit == 0 && blackGoldCheck.isChecked()) {
            resetCouponSelection();
        }
    }

    public final void refreshRemark() {
        // Besides the remark, it also refreshes the coin rows and the price. Both presenter answer
        // paths rely on that.
        boolean hasRemark = !TextUtils.isEmpty(remark);
        if (hasRemark) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(remark);
        } else {
            remarkLayout.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
        }
        refreshMethodViews();
        refreshPrice();
        onRemarkVisibilityChanged(hasRemark);
    }

    public final void onRemarkVisibilityChanged(boolean hasRemark) {
    }

    public final void applySubsidyBanner(PayConfigInfo info) {
        String activityNameText = null;
        String balanceText = null;
        String tipText = null;
        // A null config is treated like a config with no activity name.
        if (info != null) {
            activityNameText = info.getActivityName();
            balanceText = info.getSubsidyBalance();
            tipText = info.getTipText();
        }

        // No activity name means no subsidy campaign. The banner is hidden and subsidy is forced
        // off in both the field and payInfo, so later amount requests go without it.
        if (TextUtils.isEmpty(activityNameText)) {
            subsidyLayout.setVisibility(View.GONE);
            subsidyUse = 0;
            payInfo.setIsUseSubsidy(0);
            return;
        }

        // When subsidy is already on, onSubsidyChanged(true) is run again. It re-checks coupons
        // and requests the amount again, which is why only full loads reach this method.
        if (subsidyUse == 0) {
            subsidySwitch.setToggleOff(false);
        } else {
            onSubsidyChanged(true);
        }

        // Stored for the toasts in onClick and for the coupon text in clearCoupon.
        activityName = activityNameText;
        subsidyLayout.setVisibility(View.VISIBLE);
        subsidyNameText.setText(activityNameText);
        subsidyBalanceText.setText(balanceText);
        if (NetworkHelper.shouldHideTips()) {
            subsidyTipIcon.setVisibility(View.GONE);
        } else {
            subsidyTipIcon.setVisibility(View.VISIBLE);
            // The tip text is captured for the dialog when it opens, so later banners set a new
            // listener with their own text.
            String dialogText = tipText;
            subsidyTipIcon.setOnClickListener(v -> {
                ConfirmDialog dialog = new ConfirmDialog(PayActivity.this, dialogText);
                dialog.setTitleText("温馨提示");
                dialog.setNegativeText("知道了");
                dialog.show();
            });
        }

        // The listener is replaced on each full load.
        subsidySwitch.setOnToggleChanged((view, on) -> onSubsidyChanged(on));
    }

    public final void applyMoney(double baseMoney) {
        // Whether cash is allowed is worked out from the amount passed in, which is baseMoney on
        // every call in this class.
        cashDisabled = CurrencyUtil.isCashUnsupported(baseMoney);
        refreshAmountState(baseMoney);
        if (cashDisabled) {
            alipayRow.setVisibility(View.GONE);
            wechatRow.setVisibility(View.GONE);
        } else {
            alipayRow.setVisibility(View.VISIBLE);
            wechatRow.setVisibility(View.VISIBLE);
        }
        // Reselecting makes a newly disallowed cash choice move to a coin method, and it redraws
        // the price for the new amount.
        initPayType();
    }

    public final void updateBlackGoldRow() {
        // Zero or negative balances hide the row. The balance text is written only while the row
        // is shown.
        if (UserAccount.getBlackGoldBalance() <= 0) {
            blackGoldRow.setVisibility(View.GONE);
        } else {
            blackGoldRow.setVisibility(View.VISIBLE);
            blackGoldBalanceText.setText("(余额：" + UserAccount.getBlackGoldBalanceText() + ")");
        }
    }

    public final void applyPendingCoupon() {
        // Runs at most once per screen. It selects pendingCoupon, writes its id to payInfo and
        // asks for the discounted amount.
        if (!couponApplied) {
            selectedCoupon = pendingCoupon;
            couponApplied = true;
            payInfo.setCoupon(selectedCoupon.getCouponId());
            requestPayInfo();
        }
    }

    public final void clearCoupon() {
        selectedCoupon = null;
        payInfo.setCoupon("");
        setCouponMargin(true);
        couponText.setEnabled(false);
        couponArrow.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ColorIds.text_normal));
        // The server tip is shown only when coupons are unsupported and the tip is non-empty.
        // Otherwise the text names the subsidy activity.
        if (!couponSupported && !TextUtils.isEmpty(couponTip)) {
            couponText.setText(couponTip);
        } else {
            couponText.setText(activityName + "不可用代金券");
        }
        // A coin choice is moved back to cash. Alipay is chosen if it is enabled and WeChat
        // otherwise, and the layout is switched to the cash submit buttons.
        if (voucherCheck.isChecked() || goldCheck.isChecked() || blackGoldCheck.isChecked() || welfareCheck.isChecked()) {
            if (PayChannelChecker.isAlipayEnabled()) {
                alipayCheck.setChecked(true);
            } else {
                wechatCheck.setChecked(true);
            }
            payButton.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            voucherCheck.setChecked(false);
            goldCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);
        }
    }

    public final void reportPayStatistic(int payType, boolean cancelled) {
        // Maps the pay_type from a failed or cancelled result to a statistics event. The first
        // group reports 3 when cancelled and 4 on failure, the second group 7 or 8, and any other
        // value reports nothing.
        switch (payType) {
            case 2:
            case 7:
            case 9:
            case 12:
            case 101:
            case 201:
            case 205:
            case 502:
            case 504:
                PayStatistics.reportEvent(cancelled ? 3 : 4);
                break;
            case 3:
            case 8:
            case 13:
            case 16:
            case 20:
            case 103:
            case 202:
            case 503:
            case 505:
                PayStatistics.reportEvent(cancelled ? 7 : 8);
                break;
            default:
                break;
        }
    }
}
