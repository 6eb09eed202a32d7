// Stand-in for Facebook Account Kit's PhoneNumber (see AccountKit).
package com.facebook.accountkit;

public class PhoneNumber {
    private final String countryCode;
    private final String phoneNumber;

    public PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public CharSequence getPhoneNumber() {
        return phoneNumber;
    }
}
