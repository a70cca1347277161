/*
 * Wraps HttpUtils so every SDK request takes one path: send builds the full URL, reads the target
 * response class from the callback's generic superclass, then sends with an inner String callback.
 * That inner callback parses the body into the response class. It forwards success, failure and
 * cancellation to the caller's callback unchanged.
 */
package com.elvano.sdk.gtarcade.ko.common.util;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.ko.constant.H;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sends SDK requests and hands the response body, parsed as the callback's type argument, to the callback.
 */
public class GtarcadeHttp {

    public GtarcadeHttp() {
    }

    /**
     * @param url      a path relative to {@link H#URL_V5} (read now), or an absolute http(s) address
     * @param params   the body, already completed and signed by the caller
     * @param callback an anonymous subclass such as {@code new ProgressRequestCallback<SessionResponse>(ctx){...}};
     *                 its type argument is the class the body is parsed into (null when the body does not parse)
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callback) {
        // Any url starting with "http" (so https too) is used as is; otherwise it is appended to
        // URL_V5 with no separator added.
        String fullUrl = url.startsWith("http") ? url : H.URL_V5 + url;
        // Resolved once, before sending; when it is null, onSuccess always receives null.
        final Class<T> responseType = responseType(callback.getClass());
        new HttpUtils().send(method, fullUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                T response = responseType == null ? null : JsonUtils.parseObject(body, responseType);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFailure(error, msg);
            }

            @Override
            public void onCancelled() {
                callback.onCancelled();
            }
        });
    }

    /**
     * The first concrete type argument met while walking up the callback's generic superclasses, or null.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> responseType(Class<?> callbackClass) {
        // Example: an anonymous subclass of ProgressRequestCallback<SessionResponse> has that type
        // as its generic superclass, so SessionResponse is returned on the first step. A plain
        // ProgressRequestCallback instance only meets its own type variable T, which is not a
        // Class, so the walk ends with null.
        for (Class<?> c = callbackClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // Only the first type argument is read; a nested generic such as List<Item> yields
                // its raw class List.
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        return null;
    }
}
