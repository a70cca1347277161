/* Stand-in for the outside framework library com.elvano.android.framework (not served): HTTP client. */
package com.elvano.android.framework;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request with {@link HttpURLConnection} on a background thread and reports the result on the
 * main thread: the body text on HTTP 200, else {@code onFailure} with the HTTP status code; a request that
 * gets no response fails with code 0.
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;

    public HttpUtils() {
    }

    /**
     * POST sends the params as a form body (application/x-www-form-urlencoded, UTF-8); GET appends them
     * to the URL's query.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body = null;
                String msg = null;
                try {
                    String query = params == null ? "" : params.toString("");
                    String target = url;
                    if (method == HttpRequest.HttpMethod.GET && query.length() > 0) {
                        target = url + (url.contains("?") ? "&" : "?") + query;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                    try {
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        conn.setRequestMethod(method.name());
                        if (method == HttpRequest.HttpMethod.POST) {
                            byte[] form = query.getBytes(StandardCharsets.UTF_8);
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type",
                                    "application/x-www-form-urlencoded; charset=UTF-8");
                            conn.setFixedLengthStreamingMode(form.length);
                            OutputStream out = conn.getOutputStream();
                            try {
                                out.write(form);
                            } finally {
                                out.close();
                            }
                        }
                        code = conn.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            body = readText(conn.getInputStream());
                        } else {
                            msg = "HTTP " + code;
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    code = 0;
                    msg = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final int resultCode = code;
                final String resultBody = body;
                final String resultMsg = msg;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(resultBody);
                        } else {
                            callback.onFailure(new HttpException(resultCode, resultMsg), resultMsg);
                        }
                    }
                });
            }
        }, "HttpUtils");
        thread.start();
    }

    private static String readText(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
