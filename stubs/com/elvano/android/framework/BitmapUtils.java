/* Stand-in for the outside framework library com.elvano.android.framework (not served): image loading. */
package com.elvano.android.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs into ImageViews.
 */
public class BitmapUtils {

    private static final int TIMEOUT_MS = 15000;

    /** The context is not needed by this stand-in. */
    public BitmapUtils(Context context) {
    }

    /**
     * Fetches and decodes {@code url} on a background thread, then sets the bitmap on the main thread.
     * A failed load leaves the view unchanged.
     */
    public void display(final ImageView imageView, final String url) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        InputStream in = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    android.util.Log.w("BitmapUtils", "load failed: " + url, e);
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(result);
                        }
                    });
                }
            }
        }, "BitmapUtils");
        thread.start();
    }
}
