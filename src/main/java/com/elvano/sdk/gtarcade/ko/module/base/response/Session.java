package com.elvano.sdk.gtarcade.ko.module.base.response;

import com.elvano.sdk.gtarcade.ko.module.base.Action;
import com.elvano.sdk.gtarcade.ko.module.base.GoogleOrderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Login data returned by the login endpoints (or rebuilt from an account restore).
 */
public class Session implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;
    /** Key used to sign the session-bound requests. */
    private String sessionKey;
    private int sequence;
    private String token;
    private String uuid;
    private String loginTs;
    private String userName;
    /** "1" when the password was reset and the hint page must be shown. */
    private String isResetLock;
    private Action action;
    /** Only for a closed account (SessionResponse.ACCOUNT_DELETE). */
    private String restoreToken;
    /** Days left to restore a closed account, as an integer string. */
    private String endTime;
    private List<GoogleOrderInfo> refundOrders;

    public Session() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getSequence() {
        return sequence;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsResetLock() {
        return isResetLock;
    }

    public void setIsResetLock(String isResetLock) {
        this.isResetLock = isResetLock;
    }

    public Action getAction() {
        return action;
    }

    public String getRestoreToken() {
        return restoreToken;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<GoogleOrderInfo> getRefundOrders() {
        return refundOrders;
    }
}
