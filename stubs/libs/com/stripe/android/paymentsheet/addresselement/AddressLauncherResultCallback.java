// Stand-in for Stripe's AddressLauncherResultCallback (see AddressLauncher).
package com.stripe.android.paymentsheet.addresselement;

public interface AddressLauncherResultCallback {
    void onAddressLauncherResult(AddressLauncherResult result);
}
