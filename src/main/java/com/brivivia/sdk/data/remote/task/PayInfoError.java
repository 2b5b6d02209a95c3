/*
 * Holds the pay config that PayPresenter reads from the data of a refused pay request.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.PayConfigInfo;

/**
 * 支付信息请求被拒绝时服务器带回的配置
 */
public class PayInfoError {

    /**
     * Set once in the constructor and may be null.
     */
    private final PayConfigInfo payConfig;

    public PayInfoError(PayConfigInfo payConfig) {
        this.payConfig = payConfig;
    }

    public PayConfigInfo getPayConfig() {
        return payConfig;
    }
}
