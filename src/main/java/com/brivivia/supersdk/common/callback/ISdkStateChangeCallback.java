/*
 * Lets the game hear of a logout, or a switch to another account with its id and token.
 */
package com.brivivia.supersdk.common.callback;

public interface ISdkStateChangeCallback {
    void onLogout();

    void onSwitchAccount(String userId, String token);
}
