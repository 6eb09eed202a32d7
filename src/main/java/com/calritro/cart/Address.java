/*
 * Holds one saved address as a Serializable bean; AddressListAdapter turns its fields into row
 * text, sends its id in the delete and select requests, and passes the whole object to the edit
 * screen as an intent extra.
 */
package com.calritro.cart;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Starts at 0 until set; it is sent as "id" when the address is deleted and as "addressId"
     * when it is selected for a cart.
     */
    long addressId;
    /**
     * Every field starts null and each setter stores its value unchecked. The row text needs
     * extraInfo to be non-null, while a null or empty gstin only leaves the GSTIN line out.
     */
    String name,landmark,city,pinCode,state,country,street,building,area,gstin,extraInfoLabel,extraInfo,phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setPinCode(String pinCode1) {
        this.pinCode = pinCode1;
    }

    public String getExtraInfoLabel() {
        return extraInfoLabel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getArea() {
        return area;
    }

    public String getBuilding() {
        return building;
    }

    public String getGstin() {
        return gstin;
    }

    public long getAddressId() {
        return addressId;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getName() {
        return name;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setExtraInfoLabel(String extraInfoLabel) {
        this.extraInfoLabel = extraInfoLabel;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setName(String name) {
        this.name = name;
    }
}
