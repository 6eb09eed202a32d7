// Stand-in for Stripe's PaymentSheet (com.stripe:stripe-android). No payment can be made here: presenting
// the sheet answers Canceled (unpaid) on the main thread, unless a test has set the next result itself
// with setNextResultForTest.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.stripe.android.paymentsheet.addresselement.AddressDetails;

public class PaymentSheet {
    private static PaymentSheetResult nextResult;

    private final PaymentSheetResultCallback callback;

    /**
     * The activity goes unused here, unlike Stripe's PaymentSheet, which registers a result
     * launcher with it; the fragment constructor below does the same.
     */
    public PaymentSheet(ComponentActivity activity, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    public PaymentSheet(Fragment fragment, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    /** For tests only: the result the next presented sheet answers with (once). */
    public static synchronized void setNextResultForTest(PaymentSheetResult result) {
        nextResult = result;
    }

    private static synchronized PaymentSheetResult takeResult() {
        PaymentSheetResult result = nextResult == null ? PaymentSheetResult.Canceled.INSTANCE : nextResult;
        nextResult = null;
        return result;
    }

    /**
     * The configuration is never read here, unlike Stripe's sheet, which uses it for what it
     * shows.
     */
    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        final PaymentSheetResult result = paymentIntentClientSecret == null || paymentIntentClientSecret.isEmpty()
                ? new PaymentSheetResult.Failed(new IllegalArgumentException("The PaymentIntent client secret is empty"))
                : takeResult();
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentSheetResult(result));
    }

    public void presentWithPaymentIntent(String paymentIntentClientSecret) {
        presentWithPaymentIntent(paymentIntentClientSecret, null);
    }

    /**
     * Appearance holds no settings in this stub; Stripe's carries colors, shapes and typography.
     */
    public static class Appearance {
        public Appearance() {
        }
    }

    /**
     * Address has no value equality here, while Stripe's is a Kotlin data class compared by its
     * fields.
     */
    public static final class Address {
        private final String city, country, line1, line2, postalCode, state;

        Address(String city, String country, String line1, String line2, String postalCode, String state) {
            this.city = city;
            this.country = country;
            this.line1 = line1;
            this.line2 = line2;
            this.postalCode = postalCode;
            this.state = state;
        }

        public String getCity() { return city; }
        public String getCountry() { return country; }
        public String getLine1() { return line1; }
        public String getLine2() { return line2; }
        public String getPostalCode() { return postalCode; }
        public String getState() { return state; }

        public static final class Builder {
            private String city, country, line1, line2, postalCode, state;

            public Builder city(String city) { this.city = city; return this; }
            public Builder country(String country) { this.country = country; return this; }
            public Builder line1(String line1) { this.line1 = line1; return this; }
            public Builder line2(String line2) { this.line2 = line2; return this; }
            public Builder postalCode(String postalCode) { this.postalCode = postalCode; return this; }
            public Builder state(String state) { this.state = state; return this; }

            public Address build() {
                return new Address(city, country, line1, line2, postalCode, state);
            }
        }
    }

    /**
     * BillingDetails likewise compares by identity here, not by its fields as Stripe's data class
     * does.
     */
    public static final class BillingDetails {
        private final Address address;
        private final String email, name, phone;

        BillingDetails(Address address, String email, String name, String phone) {
            this.address = address;
            this.email = email;
            this.name = name;
            this.phone = phone;
        }

        public Address getAddress() { return address; }
        public String getEmail() { return email; }
        public String getName() { return name; }
        public String getPhone() { return phone; }

        public static final class Builder {
            private Address address;
            private String email, name, phone;

            public Builder address(Address address) { this.address = address; return this; }
            public Builder email(String email) { this.email = email; return this; }
            public Builder name(String name) { this.name = name; return this; }
            public Builder phone(String phone) { this.phone = phone; return this; }

            public BillingDetails build() {
                return new BillingDetails(address, email, name, phone);
            }
        }
    }

    /**
     * Only four of Stripe's configuration options exist in this stub.
     */
    public static final class Configuration {
        private final String merchantDisplayName;
        private final boolean allowsDelayedPaymentMethods;
        private final BillingDetails defaultBillingDetails;
        private final AddressDetails shippingDetails;

        Configuration(Builder b) {
            this.merchantDisplayName = b.merchantDisplayName;
            this.allowsDelayedPaymentMethods = b.allowsDelayedPaymentMethods;
            this.defaultBillingDetails = b.defaultBillingDetails;
            this.shippingDetails = b.shippingDetails;
        }

        public String getMerchantDisplayName() { return merchantDisplayName; }
        public boolean getAllowsDelayedPaymentMethods() { return allowsDelayedPaymentMethods; }
        public BillingDetails getDefaultBillingDetails() { return defaultBillingDetails; }
        public AddressDetails getShippingDetails() { return shippingDetails; }

        public static final class Builder {
            private final String merchantDisplayName;
            private boolean allowsDelayedPaymentMethods;
            private BillingDetails defaultBillingDetails;
            private AddressDetails shippingDetails;

            public Builder(String merchantDisplayName) {
                this.merchantDisplayName = merchantDisplayName;
            }

            public Builder allowsDelayedPaymentMethods(boolean allows) { this.allowsDelayedPaymentMethods = allows; return this; }
            public Builder defaultBillingDetails(BillingDetails details) { this.defaultBillingDetails = details; return this; }
            public Builder shippingDetails(AddressDetails details) { this.shippingDetails = details; return this; }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
