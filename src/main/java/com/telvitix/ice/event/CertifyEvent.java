package com.telvitix.ice.event;

import com.telvitix.ice.data.LoginResult;

/**
 * Posted when the login or certification state changes; null means logged out or unknown.
 */
public class CertifyEvent {

    public LoginResult loginResult;

    public CertifyEvent(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
