/*
 * Only accountType and userId have setters; the instance is built once per login and handed to the
 * game.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Login result handed to the game through LoginCallback.onSuccess.
 * accountType: 0 = guest, 1 = GTA account, 2 = Facebook, 4 = Google.
 */
public class AuthInfo {

    private int accountType;
    private String token;
    private String uuid;
    /**
     * loginTs is kept as a string, exactly as received.
     */
    private String loginTs;
    /** OAuth user id for third-party accounts. */
    private String userId;

    /**
     * Leaves accountType 0, which reads as guest until setAccountType is called.
     */
    public AuthInfo(String token, String uuid, String loginTs) {
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    /**
     * Sets the type at construction; userId stays null with either constructor.
     */
    public AuthInfo(int accountType, String token, String uuid, String loginTs) {
        this.accountType = accountType;
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field, token and userId included, with nulls shown as "null".
        return "AuthInfo{accountType=" + accountType + ", token='" + token + "', uuid='" + uuid
                + "', loginTs='" + loginTs + "', userId='" + userId + "'}";
    }
}
