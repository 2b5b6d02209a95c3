/*
 * Sends a form-encoded POST for one server action on a new worker thread, then hands the raw body
 * or the error text to the main thread, where it is parsed and routed to one of the three Callback
 * methods. post builds the URL and starts the thread, request does the blocking HTTP exchange, and
 * deliver turns the body into a success, a refusal or a failure. No state is kept between calls.
 */
package com.brivivia.sdk.data.remote;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.PayLoginNotifier;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The one way the SDK talks to its server: a form POST off the main thread, answered on it. The
 * server answers {"state":1,"msg":"","data":{...}}; any other state is a refusal.
 */
public final class ApiRequest {

    /**
     * Its methods are called on the main thread, after the worker thread has finished.
     */
    public interface Callback {
        /** state 1; data is {} when the answer has none */
        void onSuccess(JsonObject data);

        /** the server refused; data may be null */
        void onError(int state, String msg, JsonObject data);

        /** no answer, or one that can't be read */
        void onFailed(String reason);
    }

    /**
     * Returns at once. params is read later on the worker thread, so the caller should not change
     * the map after the call.
     */
    public static void post(final String action, final Map<String, String> params, final Callback callback) {
        final String url = ApiHost.getBaseUrl() + "action=" + action;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only one of answer and reason ends up non-null: a finished request leaves reason
                // null, and any exception leaves answer null.
                String answer = null;
                String reason = null;
                try {
                    answer = request(url, params);
                } catch (Exception e) {
                    reason = e.toString();
                }
                // Copied into final locals so that the main-thread Runnable can capture them.
                final String body = answer;
                final String failure = reason;
                PayLoginNotifier.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        deliver(action, body, failure, callback);
                    }
                });
            }
        }, "btgo-api-" + action).start();
    }

    /**
     * Blocks until the whole body is read. It throws on a connection error, a timeout or any
     * status other than 200, and post turns each of these into onFailed.
     */
    private static String request(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries are joined with '&'; {a="x y", b=null} gives "a=x+y&b=" in the map's
            // iteration order.
            if (form.length() > 0) form.append('&');
            // A null value is sent as an empty value instead of the text "null".
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each limit is 10 seconds, so a stalled connect or read fails instead of holding the
            // worker thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            // Needed before getOutputStream so that the form is sent as the request body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            // Any status other than 200, even another 2xx, is a failure: a 500 reaches the
            // callback as "java.lang.Exception: HTTP 500".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // Reads in chunks of 4096 bytes until end of stream. Decoding once at the end keeps a
            // multi-byte character that is split across chunks intact.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on the success and the failure path alike, so the connection is released either
            // way.
            conn.disconnect();
        }
    }

    private static void deliver(String action, String body, String failure, Callback callback) {
        JsonObject answer = null;
        if (failure == null) {
            try {
                // A body that is not JSON, or JSON that is not an object such as an array, throws
                // here and becomes a failure.
                answer = JsonParser.parseString(body).getAsJsonObject();
                // Checks only that state is present and numeric. A missing state makes get return
                // null and the call throw, so {"msg":"x"} ends in onFailed, not onError.
                answer.get("state").getAsInt();
            } catch (Exception e) {
                failure = "unreadable answer: " + e;
            }
        }
        if (failure != null) {
            LogUtil.d("api " + action + " failed: " + failure);
            callback.onFailed(failure);
            return;
        }
        int state = answer.get("state").getAsInt();
        String msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
        JsonElement data = answer.get("data");
        // A data member that is absent, JSON null or not an object, such as an array, becomes
        // null.
        JsonObject dataObject = data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
        if (state == 1) {
            // Success always receives a non-null object, while a refusal passes the possibly null
            // dataObject on unchanged.
            callback.onSuccess(dataObject != null ? dataObject : new JsonObject());
        } else {
            LogUtil.d("api " + action + " refused: " + msg);
            callback.onError(state, msg, dataObject);
        }
    }
}
