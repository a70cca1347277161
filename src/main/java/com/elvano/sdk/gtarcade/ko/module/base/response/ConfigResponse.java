package com.elvano.sdk.gtarcade.ko.module.base.response;

import java.util.List;

/**
 * Response of the init config endpoint; payload "config". Also saved to and read back from
 * preferences as JSON.
 */
public class ConfigResponse extends BaseResponse {

    private List<InitConfig> config;

    public ConfigResponse() {
    }

    public List<InitConfig> getConfig() {
        return config;
    }

    public void setConfig(List<InitConfig> config) {
        this.config = config;
    }
}
