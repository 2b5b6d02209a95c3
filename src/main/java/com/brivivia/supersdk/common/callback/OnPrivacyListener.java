/*
 * Reports whether the user agreed to or declined the privacy terms.
 */
package com.brivivia.supersdk.common.callback;

public interface OnPrivacyListener {
    void onAgree();

    void onDisagree();
}
