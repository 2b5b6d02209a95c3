/*
 * Posts a pay statistics event to the "statistic" endpoint together with the game's play and
 * subject classes and the current account's username and token, then only logs the outcome.
 * Nothing is returned to the caller and a failed report is not retried, so reporting never blocks
 * or alters the pay flow.
 */
package com.brivivia.sdk.common.statistic;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.statistic.thinking.properties.ClassifyProperties;
import com.brivivia.sdk.common.user.UserAccount;
import com.brivivia.sdk.data.remote.ApiRequest;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付统计上报
 */
public final class PayStatistics {
    public static final String TAG = PayStatistics.class.getSimpleName();

    /**
     * Sends the event with the game's classes joined by ",". The answer is only logged.
     */
    public static void reportEvent(final int event) {
        // Both arrays stay null until ClassifyProperties.update runs, so each null is sent as an
        // empty string instead of being joined.
        String[] gamePlay = ClassifyProperties.getGamePlayClassify();
        String[] subject = ClassifyProperties.getSubjectClassify();
        Map<String, String> params = new HashMap<>();
        params.put("event", String.valueOf(event));
        // For example {"RPG","card"} is sent as "RPG,card"; an empty array gives "".
        params.put("gameplay", gamePlay == null ? "" : TextUtils.join(",", gamePlay));
        params.put("subject", subject == null ? "" : TextUtils.join(",", subject));
        // Before the first login UserAccount returns empty strings here, so the event then goes
        // out without an account.
        params.put("username", UserAccount.getUserName());
        params.put("token", UserAccount.getToken());
        ApiRequest.post("statistic", params, new ApiRequest.Callback() {
            @Override
            public void onSuccess(JsonObject data) {
                LogUtil.d(TAG, "event " + event + " reported");
            }

            @Override
            public void onError(int state, String msg, JsonObject data) {
                LogUtil.d(TAG, "event " + event + " refused: " + msg);
            }

            @Override
            public void onFailed(String reason) {
                LogUtil.d(TAG, "event " + event + " failed: " + reason);
            }
        });
    }
}
