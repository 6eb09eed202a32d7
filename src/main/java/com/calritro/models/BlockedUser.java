package com.calritro.models;

/**
 * One notification type of the notification settings list, as the settings screen reads it from
 * the server: its display name, whether the user blocked it, and its id. The settings adapter
 * shows it as a {@link SubscriptionInfo2} (name as the plan, blocked as active, id as the value
 * it sends back), so the setters write those fields.
 */
public class BlockedUser extends SubscriptionInfo2 {

    public void setDisplayName(String displayName) {
        setPlan(displayName);
    }

    public void setBlocked(boolean blocked) {
        setActive(blocked);
    }

    public void setId(long id) {
        setExpiresAt(id);
    }
}
