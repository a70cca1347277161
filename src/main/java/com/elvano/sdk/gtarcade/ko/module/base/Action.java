/*
 * Serializable flag holder read after login.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

import java.io.Serializable;

/**
 * What the client should do after login (part of Session).
 */
public class Action implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 1 = offer the guest account upgrade. */
    private int upgrade;

    public Action() {
    }

    public boolean showUpgrade() {
        // A missing field stays 0, so the upgrade is not offered.
        return upgrade == 1;
    }
}
