/*
 * Callbacks to the game for sign-in, sign-out and account switches.
 */
package com.brivivia.sdk.api;

public interface OnLoginListener {
    void onLoginSuccess(String userId, String token);

    void onLogout();

    void onSwitchAccount(String userId, String token);
}
