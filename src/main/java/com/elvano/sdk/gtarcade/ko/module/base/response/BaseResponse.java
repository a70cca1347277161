package com.elvano.sdk.gtarcade.ko.module.base.response;

/**
 * Common part of every server response: {"status":1,"desc":"..."}. Status 1 is success,
 * any other value is a failure described by desc.
 */
public class BaseResponse {

    public static final int SUCCESS = 1;

    private int status;
    private String desc;

    public BaseResponse() {
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{status=" + status + ", desc='" + desc + "'}";
    }
}
