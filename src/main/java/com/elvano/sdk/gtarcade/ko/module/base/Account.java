/*
 * Serializable mapping of one stored account row. The persistence layer reads and writes its
 * fields by name, and isGuest derives the guest flag from type.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

import java.io.Serializable;

/**
 * A locally stored account (one row of the Account table, database "yz_grarcade_ko.db").
 * Columns follow the field names in snake_case (loginTime -> login_time); id is the
 * autoincrement key, so saveOrUpdate inserts when it is 0 and replaces otherwise.
 * type: 0 = guest, 1 = GTA account, 2 = Facebook, 4 = Google.
 */
public class Account implements Serializable {

    /**
     * Fixed so that serialized accounts stay readable while the field set changes compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 0 until the row is first inserted; keep it when updating so that the existing row is
     * replaced.
     */
    private int id;
    private int type;
    private String username;
    private String password;
    private String uuid;
    /** Last login, System.currentTimeMillis(). */
    private long loginTime;
    /** OAuth token of a third-party account. */
    private String authToken;
    /** OAuth user id of a third-party account. */
    private String authUser;
    /** When the account was closed (ms), 0 if never. */
    private long accountOutTime;

    /**
     * Leaves every field at its default: id 0, type 0 (guest), strings null and times 0.
     */
    public Account() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthUser() {
        return authUser;
    }

    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    public long getAccountOutTime() {
        return accountOutTime;
    }

    public void setAccountOutTime(long accountOutTime) {
        this.accountOutTime = accountOutTime;
    }

    /** A guest account is type 0. */
    public boolean isGuest() {
        // Only type 0 counts as guest; 1, 2, 4 and any other value read as non-guest.
        return type == 0;
    }
}
