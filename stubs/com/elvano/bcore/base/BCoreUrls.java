/* Stand-in for the bcore host framework com.elvano.bcore (not served): the host's build settings. */
package com.elvano.bcore.base;

/**
 * Process-wide settings of the host build. Only the overseas/domestic flag is used here.
 */
public class BCoreUrls {
    private static final BCoreUrls INSTANCE = new BCoreUrls();

    /** Overseas build by default (this is the overseas SDK). */
    private boolean foreign = true;

    public static BCoreUrls getInstance() {
        return INSTANCE;
    }

    /** True for an overseas build, false for a domestic one. */
    public boolean isForeign() {
        return foreign;
    }

    public void setForeign(boolean foreign) {
        this.foreign = foreign;
    }
}
