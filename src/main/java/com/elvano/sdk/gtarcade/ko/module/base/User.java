/*
 * Mutable username and password pair, with constructors for none, one or both values.
 */
package com.elvano.sdk.gtarcade.ko.module.base;

/**
 * Login credentials; also the payload "user" of the guest registration response.
 */
public class User {

    private String username;
    private String password;

    /**
     * Leaves both fields null.
     */
    public User() {
    }

    /**
     * The password stays null with this form.
     */
    public User(String username) {
        this.username = username;
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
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
}
