package com.brivivia.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片加载
 */
public class ImageLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the placeholder at once and loads the picture on a background thread. The picture,
     * or errorRes when it could not be loaded or decoded, is set on the main thread.
     */
    public void displayImage(final ImageView view, int placeholderRes, final int errorRes, final String url) {
        // The placeholder is set at once, on the calling thread, which must be the main thread.
        view.setImageResource(placeholderRes);
        new Thread(() -> {
            Bitmap bitmap = loadBitmap(url);
            // Views may only be touched on the main thread, hence the post.
            mainHandler.post(() -> {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(errorRes);
                }
            });
        }).start();
    }

    private static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting gives up after 10 s, and each read may wait up to 10 s, before errorRes
            // is shown.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image, which shows errorRes
                // just like a network failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            // An HTTP error status makes getInputStream throw, and a malformed url throws
            // MalformedURLException; both are IOExceptions and give null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
