/*
 * Reports the end of a payment with one of three methods; only a failure carries a message.
 */
package com.brivivia.supersdk.common.callback;

public interface ISdkPayCallback {
    void onPaySuccess();

    void onPayFailed(String message);

    void onPayCancel();
}
