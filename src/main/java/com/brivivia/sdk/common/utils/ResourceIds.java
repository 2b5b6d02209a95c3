/*
 * Copies the SDK's R ids into nested constant classes grouped by resource kind (colors, drawables,
 * view ids, layouts, strings), so SDK code refers to resources through this one place; each
 * constant holds the R field of the same name.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.sdk.R;

/**
 * SDK 资源 id，SDK 代码只通过这里引用资源
 */
public final class ResourceIds {
    /**
     * These are color resource ids, not ARGB values; resolve them through Resources before using
     * them as colors.
     */
    public static final class ColorIds {
        public static final int dialog_text = R.color.dialog_text;
        public static final int text_disabled = R.color.text_disabled;
        public static final int text_highlight = R.color.text_highlight;
        public static final int text_normal = R.color.text_normal;
    }

    /**
     * Drawable ids for setImageResource or setBackgroundResource.
     */
    public static final class DrawableIds {
        /**
         * Background and logo of the ball that FloatBallHelper.show builds.
         */
        public static final int cd_float_action_button_bg = R.drawable.cd_float_action_button_bg;
        public static final int cd_float_button_logo = R.drawable.cd_float_button_logo;
        /**
         * Alipay and WeChat icons come in pairs with a _disabled partner; the balance currencies
         * below have one icon each.
         */
        public static final int ic_alipay = R.drawable.ic_alipay;
        public static final int ic_alipay_disabled = R.drawable.ic_alipay_disabled;
        public static final int ic_black_gold = R.drawable.ic_black_gold;
        public static final int ic_gold = R.drawable.ic_gold;
        public static final int ic_voucher = R.drawable.ic_voucher;
        public static final int ic_wechat = R.drawable.ic_wechat;
        public static final int ic_wechat_disabled = R.drawable.ic_wechat_disabled;
        public static final int ic_welfare = R.drawable.ic_welfare;
    }

    /**
     * View ids inside layouts; findViewById returns null when the searched view does not contain
     * the id, so each must exist in the layout it is looked up in.
     */
    public static final class ViewIds {
        public static final int btn_alt_submit = R.id.btn_alt_submit;
        public static final int btn_pay = R.id.btn_pay;
        public static final int btn_submit = R.id.btn_submit;
        /**
         * The cb_ ids, and six of the layout_ ids, each cover the same six pay methods: alipay,
         * wechat, gold, voucher, welfare and black gold.
         */
        public static final int cb_alipay = R.id.cb_alipay;
        public static final int cb_black_gold = R.id.cb_black_gold;
        public static final int cb_gold = R.id.cb_gold;
        public static final int cb_voucher = R.id.cb_voucher;
        public static final int cb_wechat = R.id.cb_wechat;
        public static final int cb_welfare = R.id.cb_welfare;
        public static final int iv_alipay = R.id.iv_alipay;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_channel = R.id.iv_channel;
        public static final int iv_coupon_arrow = R.id.iv_coupon_arrow;
        public static final int iv_method = R.id.iv_method;
        public static final int iv_subsidy_tip = R.id.iv_subsidy_tip;
        public static final int iv_wechat = R.id.iv_wechat;
        public static final int iv_welfare = R.id.iv_welfare;
        public static final int layout_alipay = R.id.layout_alipay;
        public static final int layout_black_gold = R.id.layout_black_gold;
        public static final int layout_collapse = R.id.layout_collapse;
        public static final int layout_expand = R.id.layout_expand;
        public static final int layout_extra = R.id.layout_extra;
        public static final int layout_gold = R.id.layout_gold;
        public static final int layout_pay = R.id.layout_pay;
        public static final int layout_remark = R.id.layout_remark;
        /**
         * The subsidy ids here and below (layout_subsidy, iv_subsidy_tip, switch_subsidy,
         * tv_subsidy_name, tv_subsidy_balance) share the subsidy_ naming of the PayConfigInfo
         * fields.
         */
        public static final int layout_subsidy = R.id.layout_subsidy;
        public static final int layout_voucher = R.id.layout_voucher;
        public static final int layout_wechat = R.id.layout_wechat;
        public static final int layout_welfare = R.id.layout_welfare;
        public static final int scroll_view = R.id.scroll_view;
        public static final int switch_subsidy = R.id.switch_subsidy;
        public static final int tv_account = R.id.tv_account;
        public static final int tv_alipay = R.id.tv_alipay;
        public static final int tv_alipay_hint = R.id.tv_alipay_hint;
        public static final int tv_alipay_hint_row = R.id.tv_alipay_hint_row;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_app_name = R.id.tv_app_name;
        public static final int tv_balance = R.id.tv_balance;
        public static final int tv_black_gold_balance = R.id.tv_black_gold_balance;
        public static final int tv_coupon = R.id.tv_coupon;
        public static final int tv_coupon_hint = R.id.tv_coupon_hint;
        public static final int tv_gold_balance_label = R.id.tv_gold_balance_label;
        public static final int tv_header = R.id.tv_header;
        public static final int tv_method = R.id.tv_method;
        public static final int tv_platform_coin = R.id.tv_platform_coin;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_remark = R.id.tv_remark;
        public static final int tv_subsidy_balance = R.id.tv_subsidy_balance;
        public static final int tv_subsidy_name = R.id.tv_subsidy_name;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_wechat = R.id.tv_wechat;
        public static final int tv_welfare = R.id.tv_welfare;
    }

    /**
     * Only one layout id is kept here.
     */
    public static final class LayoutIds {
        public static final int activity_pay = R.layout.activity_pay;
    }

    /**
     * String ids; CurrencyUtil.getResString resolves them through the framework's context.
     */
    public static final class StringIds {
        /**
         * Each currency (black gold, gold, voucher, welfare) has a _name and a _coupon_unusable
         * string; gold, black gold and welfare also have a _coupon_tip, voucher has none.
         */
        public static final int black_gold_coupon_tip = R.string.black_gold_coupon_tip;
        public static final int black_gold_coupon_unusable = R.string.black_gold_coupon_unusable;
        public static final int black_gold_name = R.string.black_gold_name;
        public static final int gold_coupon_tip = R.string.gold_coupon_tip;
        public static final int gold_coupon_unusable = R.string.gold_coupon_unusable;
        /**
         * CurrencyUtil.formatText puts this string in place of every "%s" in a text.
         */
        public static final int gold_name = R.string.gold_name;
        public static final int no_coupon_available = R.string.no_coupon_available;
        public static final int voucher_coupon_unusable = R.string.voucher_coupon_unusable;
        public static final int voucher_name = R.string.voucher_name;
        public static final int welfare_coupon_tip = R.string.welfare_coupon_tip;
        public static final int welfare_coupon_unusable = R.string.welfare_coupon_unusable;
        public static final int welfare_name = R.string.welfare_name;
    }
}
