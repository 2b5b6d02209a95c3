package com.brivivia.supersdk.common.callback;

import android.os.Bundle;

public interface ISdkLoginCallback {
    /**
     * data carries "birthDate" (String) and "identityVerify" (int, 1 verified).
     */
    void onLoginSuccess(String userId, String token, Bundle data);

    void onLoginFailed(String error);
}
