/*
 * Serializable bean with a getter and setter per field; a list of these travels inside a Session.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

import java.io.Serializable;

/**
 * A refunded Google Play order the player still has to pay back (part of Session.refundOrders).
 */
public class GoogleOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are strings, kept as received.
     */
    private String refundOrderId;
    /** Unix time in seconds, as a decimal string. */
    private String createTime;
    private String productName;
    private String serverName;

    /**
     * All fields start null.
     */
    public GoogleOrderInfo() {
    }

    public String getRefundOrderId() {
        return refundOrderId;
    }

    public void setRefundOrderId(String refundOrderId) {
        this.refundOrderId = refundOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
