package com.elvano.sdk.gtarcade.ko.module.base.response;

/**
 * One server config entry (URL, e-mail, flag or contract) identified by its key.
 */
public class InitConfig {

    private String key;
    private String name;
    private String value;
    /** 1 = shown. */
    private int show;
    /** 1 = required. */
    private int required;

    public InitConfig() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public boolean show() {
        return show == 1;
    }

    public boolean required() {
        return required == 1;
    }
}
