package com.elvano.sdk.gtarcade.ko.module.base.response;

/**
 * Response of the login endpoints; payload "session".
 */
public class SessionResponse extends BaseResponse {

    /** Status of an account closed by its owner and still restorable (session has restoreToken and endTime). */
    public static final int ACCOUNT_DELETE = 297;

    private Session session;

    public SessionResponse() {
    }

    public Session getSession() {
        return session;
    }

    public boolean isAccountDelete() {
        return getStatus() == ACCOUNT_DELETE;
    }
}
