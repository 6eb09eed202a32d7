/*
 * Holds a named item's last update time and a dirty flag; the fields are package-private, so
 * same-package code can read dirty even though it has no getter.
 */
package com.calritro.models;

public class SyncState {
    String name;
    long updatedAt;
    boolean dirty;

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getName() {
        return name;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

}
