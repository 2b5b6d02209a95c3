/*
 * Receives the player's choice in the privacy dialog: agree or decline.
 */
package com.brivivia.sdk.api;

public interface OnPrivacyListener {
    void onAgree();

    void onDisAgree();
}
