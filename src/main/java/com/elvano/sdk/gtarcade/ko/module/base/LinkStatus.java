/*
 * Holds the link flags as raw text.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Payload of the link status query.
 */
public class LinkStatus {

    /** JSON text {"gta":"0|1","facebook":"0|1","google":"0|1"}, "1" = linked. */
    private String result;

    public LinkStatus() {
    }

    /**
     * Returns unparsed JSON text; callers parse it again to read each flag.
     */
    public String getResult() {
        return result;
    }
}
