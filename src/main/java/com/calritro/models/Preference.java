/*
 * Holds a key with a long expiry and a removed flag that starts false; getKey is the only getter.
 */
package com.calritro.models;

import java.io.Serializable;

public class Preference implements Serializable {
    String key;
    long expiry;
    boolean removed = false;

    public String getKey() {
        return key;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

}
