/*
 * Tells the game how a payment ended: paid, failed or cancelled.
 */
package com.brivivia.sdk.api;

public interface OnPayListener {
    void onPaySuccess(String orderId);

    void onPayFailed(String reason);

    void onPayCancel();
}
