/*
 * Single-method callback that hands back the Session of the restored account; it has no failure
 * method.
 */
package com.elvano.sdk.gtarcade.ko.callback;

import com.elvano.sdk.gtarcade.ko.module.base.response.Session;

/**
 * Result of restoring a closed account.
 */
public interface AccountRestoreCallback {

    void onSuccess(Session session);
}
