// Stand-in for FirebaseUI's AuthUI (com.firebaseui:firebase-ui-auth, which needs firebase-auth, not
// served). It builds the sign-in intent with the providers and the default phone number; the intent names
// FirebaseUI's sign-in action, which a screen of the app's manifest may answer.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.SIGN_IN";
    public static final String EXTRA_DEFAULT_PHONE_NUMBER = "extra_phone_number";
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        final String providerId;
        final String defaultNumber;

        IdpConfig(String providerId, String defaultNumber) {
            this.providerId = providerId;
            this.defaultNumber = defaultNumber;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class PhoneBuilder {
            private String defaultNumber;

            public PhoneBuilder setDefaultNumber(String number) {
                this.defaultNumber = number;
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig("phone", defaultNumber);
            }
        }
    }

    public static final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private boolean smartLock = true;
        /**
         * If setLogo is never called, the "logo" extra is 0; the real builder's default is its
         * NO_LOGO constant, -1.
         */
        private int logo;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers.clear();
            if (providers != null) this.providers.addAll(providers);
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            this.smartLock = enabled;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        /**
         * An empty provider list adds no phone number and picks no provider; the real builder
         * falls back to email sign-in when no providers were set.
         */
        public Intent build() {
            Intent intent = new Intent(ACTION_SIGN_IN);
            for (IdpConfig config : providers) {
                if ("phone".equals(config.providerId) && config.defaultNumber != null) {
                    intent.putExtra(EXTRA_DEFAULT_PHONE_NUMBER, config.defaultNumber);
                }
            }
            intent.putExtra("logo", logo);
            intent.putExtra("smart_lock", smartLock);
            return intent;
        }
    }
}
