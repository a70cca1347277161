/*
 * Holds the result of a third-party sign-in, built by FacebookManager and GooglePlusManager. The
 * fields are set once in the constructor and there are no setters. The getters supply the values
 * named in their comments when the account request is built.
 */
package com.elvano.sdk.gtarcade.ko.common.oauth;

/**
 * A user signed in through a third-party provider (Facebook: type 2, "facebook"; Google: type 4, "googlenew").
 */
public class OAuthUser {
    private int type;
    private String oAuthTypeName;
    private String userId;
    private String token;
    /**
     * FacebookManager falls back to the provider user id when no profile name is available.
     */
    private String showName;

    public OAuthUser(int type, String oAuthTypeName, String userId, String token, String showName) {
        this.type = type;
        this.oAuthTypeName = oAuthTypeName;
        this.userId = userId;
        this.token = token;
        this.showName = showName;
    }

    /** Account type (stored as Account.type). */
    public int getType() {
        return type;
    }

    /** Provider name sent as open_name. */
    public String getOAuthTypeName() {
        return oAuthTypeName;
    }

    /** Provider user id sent as open_id. */
    public String getUserId() {
        return userId;
    }

    /** Provider token sent as other_ext. */
    public String getToken() {
        return token;
    }

    /** Display name. */
    public String getShowName() {
        return showName;
    }
}
