/*
 * Wraps a token string and its expiry time in a Serializable object filled through two setters.
 */
package com.calritro.models;

import java.io.Serializable;

public class TokenHolder implements Serializable {

    String token;
    long expiry;

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
