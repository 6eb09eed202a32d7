/*
 * Gives Dagger's generated injection code a static way to set the code-entry activity's shared
 * preferences field, writing the given instance straight into it.
 */
package com.calritro.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class VerifyPhoneNumberMembersInjector implements MembersInjector<VerifyPhoneNumberEnterOTPActivity> {
    /**
     * Assigns the activity's injected preferences field directly.
     */
    public static void injectSharedPreferences(VerifyPhoneNumberEnterOTPActivity instance, SharedPreferences sharedPreferences) {
        instance.prefs = sharedPreferences;
    }
}
