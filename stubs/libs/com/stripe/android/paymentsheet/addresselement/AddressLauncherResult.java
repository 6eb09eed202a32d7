// Stand-in for Stripe's AddressLauncherResult (see AddressLauncher).
package com.stripe.android.paymentsheet.addresselement;

public abstract class AddressLauncherResult {
    AddressLauncherResult() {
    }

    /**
     * Stripe's Succeeded is a data class; this compares by identity only.
     */
    public static final class Succeeded extends AddressLauncherResult {
        private final AddressDetails address;

        public Succeeded(AddressDetails address) {
            this.address = address;
        }

        public AddressDetails getAddress() {
            return address;
        }
    }

    public static final class Canceled extends AddressLauncherResult {
        public static final Canceled INSTANCE = new Canceled();

        private Canceled() {
        }
    }
}
