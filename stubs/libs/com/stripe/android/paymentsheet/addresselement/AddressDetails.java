// Stand-in for Stripe's AddressDetails (see PaymentSheet).
package com.stripe.android.paymentsheet.addresselement;

import com.stripe.android.paymentsheet.PaymentSheet;

/**
 * No value equality here, unlike Stripe's data class of the same four fields.
 */
public class AddressDetails {
    private final String name;
    private final PaymentSheet.Address address;
    private final String phoneNumber;
    private final Boolean isCheckboxSelected;

    public AddressDetails(String name, PaymentSheet.Address address, String phoneNumber, Boolean isCheckboxSelected) {
        this.name = name;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.isCheckboxSelected = isCheckboxSelected;
    }

    public String getName() { return name; }
    public PaymentSheet.Address getAddress() { return address; }
    public String getPhoneNumber() { return phoneNumber; }
    public Boolean isCheckboxSelected() { return isCheckboxSelected; }
}
