// Stand-in for Stripe's AddressLauncher (com.stripe:stripe-android). Stripe's address sheet can't be shown
// here; presenting it confirms the address the app passed in (Succeeded), or answers Canceled when there is
// none, on the main thread.
package com.stripe.android.paymentsheet.addresselement;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.stripe.android.paymentsheet.PaymentSheet;

import java.util.Collections;
import java.util.Set;

public class AddressLauncher {
    private final AddressLauncherResultCallback callback;

    /**
     * The activity is ignored; Stripe's registers a result launcher with it.
     */
    public AddressLauncher(ComponentActivity activity, AddressLauncherResultCallback callback) {
        this.callback = callback;
    }

    public AddressLauncher(Fragment fragment, AddressLauncherResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The publishable key goes unread here; Stripe's passes it to the address screen.
     */
    public void present(String publishableKey, Configuration configuration) {
        // Details that carry a name or phone but no address still answer Canceled, where Stripe's
        // screen would open prefilled with them.
        AddressDetails address = configuration == null ? null : configuration.getAddress();
        final AddressLauncherResult result = address == null || address.getAddress() == null
                ? AddressLauncherResult.Canceled.INSTANCE
                : new AddressLauncherResult.Succeeded(address);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAddressLauncherResult(result));
    }

    public void present(String publishableKey) {
        present(publishableKey, null);
    }

    public static final class AdditionalFieldsConfiguration {
        public enum FieldConfiguration { HIDDEN, OPTIONAL, REQUIRED }

        private final FieldConfiguration phone;

        public AdditionalFieldsConfiguration(FieldConfiguration phone) {
            this.phone = phone;
        }

        public FieldConfiguration getPhone() {
            return phone;
        }
    }

    public static final class Configuration {
        private final PaymentSheet.Appearance appearance;
        private final AddressDetails address;
        private final Set<String> allowedCountries;
        private final String buttonTitle;
        private final AdditionalFieldsConfiguration additionalFields;
        private final String title;

        public Configuration(PaymentSheet.Appearance appearance, AddressDetails address, Set<String> allowedCountries,
                String buttonTitle, AdditionalFieldsConfiguration additionalFields, String title) {
            this.appearance = appearance;
            this.address = address;
            this.allowedCountries = allowedCountries == null ? Collections.emptySet() : allowedCountries;
            this.buttonTitle = buttonTitle;
            this.additionalFields = additionalFields;
            this.title = title;
        }

        public AddressDetails getAddress() { return address; }
        public Set<String> getAllowedCountries() { return allowedCountries; }
        public String getButtonTitle() { return buttonTitle; }
        public AdditionalFieldsConfiguration getAdditionalFields() { return additionalFields; }
        public String getTitle() { return title; }
    }
}
