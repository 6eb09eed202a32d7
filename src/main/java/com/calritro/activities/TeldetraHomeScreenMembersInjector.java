/*
 * Gives Dagger's generated injection code a static way to set the home screen activity's shared
 * preferences field, writing the given instance straight into it.
 */
package com.calritro.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class TeldetraHomeScreenMembersInjector implements MembersInjector<TeldetraHomeScreenActivity> {
    /**
     * Assigns the activity's injected preferences field directly.
     */
    public static void injectSharedPreferences(TeldetraHomeScreenActivity instance, SharedPreferences sharedPreferences) {
        instance.sharedPrefs = sharedPreferences;
    }
}
