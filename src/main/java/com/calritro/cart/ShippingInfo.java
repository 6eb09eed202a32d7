/*
 * Data holder for an order's delivery details: order number, customer name, phone, state, city,
 * and an address that wraps a map location. The order number is a Long wrapper, so it stays null
 * until set, and customerName has only a setter.
 */
package com.calritro.cart;

public class ShippingInfo {
    private Long orderNumber;

    public Long getOrderNumber() {
        return orderNumber;
    }

    public Address getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    private Address address;
    private String customerName;
    private String phone;
    private String state;
    private String city;

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * An Address carries only a Location, which is null until setLocation is called.
     */
    public static class Address {
        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    /**
     * Coordinates are kept as strings, so parsing them into numbers is left to callers. Longitude
     * has a setter but no getter.
     */
    public static class Location {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
