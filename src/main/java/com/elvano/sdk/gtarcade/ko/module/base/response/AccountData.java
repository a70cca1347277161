/*
 * Read-only bean filled by JSON parsing; all fields are strings, and null when absent.
 */
package com.elvano.sdk.gtarcade.ko.module.base.response;

/**
 * Login data of a restored account; copied into a Session.
 */
public class AccountData {

    private String sessionId;
    private String sessionKey;
    private String token;
    private String uuid;
    private String loginTs;
    private String username;
    /**
     * Kept as text, not converted to a boolean.
     */
    private String is_reset_lock;

    public AccountData() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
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

    public String getUsername() {
        return username;
    }

    public String getIs_reset_lock() {
        return is_reset_lock;
    }

    @Override
    public String toString() {
        // Lists every field except sessionKey; nulls print as "null".
        return "AccountData{sessionId='" + sessionId + "', token='" + token + "', uuid='" + uuid
                + "', loginTs='" + loginTs + "', username='" + username + "', is_reset_lock='" + is_reset_lock + "'}";
    }
}
