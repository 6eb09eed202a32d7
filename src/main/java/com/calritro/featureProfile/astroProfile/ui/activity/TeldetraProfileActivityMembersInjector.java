/*
 * Static helper that assigns the given SharedPreferences to TeldetraProfileActivity's sharedPrefs
 * field, which therefore cannot be private; null is stored unchanged.
 */
package com.calritro.featureProfile.astroProfile.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class TeldetraProfileActivityMembersInjector implements MembersInjector {
    public static void injectPreferences(TeldetraProfileActivity instance,
                                          SharedPreferences preferences) {
        instance.sharedPrefs = preferences;
    }
}
