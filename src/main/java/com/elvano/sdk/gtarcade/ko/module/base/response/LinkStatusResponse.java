package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.LinkStatus;

/**
 * Response of the link status query; payload "linkStatus".
 */
public class LinkStatusResponse extends BaseResponse {

    private LinkStatus linkStatus;

    public LinkStatusResponse() {
    }

    public LinkStatus getLinkStatus() {
        return linkStatus;
    }
}
