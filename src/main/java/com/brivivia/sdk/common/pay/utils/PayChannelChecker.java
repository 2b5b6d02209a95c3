/*
 * Reports whether each pay channel is switched on, reading the channel config from SdkGlobalConfig
 * on every call, so a config that arrives or changes later takes effect on the next check.
 */
package com.brivivia.sdk.common.pay.utils;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;

/**
 * 支付渠道开关，来自初始化时下发的渠道配置
 */
public final class PayChannelChecker {

    /**
     * Every channel reads as off until the channel config has arrived.
     */
    public static boolean isAlipayEnabled() {
        ChlConfInfo info = SdkGlobalConfig.getInstance().getChlConfInfo();
        // Only the value 1 turns a channel on; 0 or any other number reads as off. The same rule
        // holds for all four channels.
        return info != null && info.getAlipay() == 1;
    }

    public static boolean isWechatEnabled() {
        ChlConfInfo info = SdkGlobalConfig.getInstance().getChlConfInfo();
        return info != null && info.getWechat() == 1;
    }

    public static boolean isGoldEnabled() {
        ChlConfInfo info = SdkGlobalConfig.getInstance().getChlConfInfo();
        return info != null && info.getGold() == 1;
    }

    public static boolean isVoucherEnabled() {
        ChlConfInfo info = SdkGlobalConfig.getInstance().getChlConfInfo();
        return info != null && info.getVoucher() == 1;
    }
}
