/*
 * Link status callback: a JSON string of per-provider flags on success, or a code and message.
 */
package com.elvano.sdk.gtarcade.ko.callback;

/**
 * Result of the link status query.
 */
public interface LinkStatusCallback {

    /** resultJson: {"gta":"0|1","facebook":"0|1","google":"0|1"}, "1" = linked. */
    void onSuccess(String resultJson);

    void onFailed(int code, String msg);
}
