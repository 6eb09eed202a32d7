/*
 * Static setter that stores the given SharedPreferences straight into a PaywallDialogFragment's
 * sharedPreferences field, null included.
 */
package com.calritro.featureTarotReading;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class PaywallBottomSheetMembersInjector implements MembersInjector {
    public static void injectSharedPreferences(PaywallDialogFragment instance,
                                          SharedPreferences preferences) {
        instance.sharedPreferences = preferences;
    }
}
