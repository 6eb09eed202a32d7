/*
 * Holds a subscription's plan name, expiry time and active flag. active is stored on its own and
 * is not derived from expiresAt, so a plan past its expiry can still read as active.
 */
package com.calritro.models;

import java.io.Serializable;

public class SubscriptionInfo2 implements Serializable{
    String plan;

    long expiresAt;

    boolean active;

    public String getPlan() {
        return plan;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
