package com.calritro.featureTarotReading;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class PaywallBottomSheetMembersInjector implements MembersInjector {
    /**
     * Assigns sharedPreferences directly, so the field must stay non-private.
     */
    public static void injectPreferences(PaywallDialogFragment instance,
                                          SharedPreferences preferences) {
        instance.sharedPreferences = preferences;
    }
}
