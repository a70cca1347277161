/* Stand-in for the outside framework library com.elvano.android.framework (not served): HTTP result callback. */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/**
 * Result of one HTTP request, delivered on the main thread. Every method is a no-op by default.
 */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** The request succeeded; {@code responseInfo} may be null. */
    public void onSuccess(T responseInfo) {
    }

    /** The request failed; {@code error} carries the HTTP status code, or 0 for a transport error. */
    public void onFailure(HttpException error, String msg) {
    }

    /** The request was cancelled. */
    public void onCancelled() {
    }
}
