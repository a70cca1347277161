/*
 * Abstract callback; only onSuccess must be overridden.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Result listener of the SDK's requests. The failure methods do nothing by default;
 * callers show their own message.
 */
public abstract class OnRequestListener<T> {

    public abstract void onSuccess(T t);

    /**
     * Two failure overloads, both empty; override whichever one the caller invokes.
     */
    public void onFailed(int code) {
    }

    public void onFailed(int code, String msg) {
    }
}
