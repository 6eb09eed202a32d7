/*
 * Stores one contact's details as mutable fields that each setter overwrites without validation.
 * It implements Serializable with no declared serialVersionUID, so changing its fields changes the
 * derived serial form.
 */
package com.calritro.models;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    /**
     * Text fields start as null and the timestamps as 0 until their setters run.
     */
    String email;
    String name;
    String city;
    String address;
    long updatedAt;
    String phone;
    long createdAt;

    /**
     * Both flags start false, which is the value a boolean field gets anyway, so these
     * initializers change nothing at construction.
     */
    boolean blocked = false;
    boolean verified = false;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getAddress() {
        return address;
    }
    public String getCity() {
        return city;
    }
    public boolean getBlocked() {
        return blocked;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
    public void setCity(String city) {
        this.city = city;
    }
}
