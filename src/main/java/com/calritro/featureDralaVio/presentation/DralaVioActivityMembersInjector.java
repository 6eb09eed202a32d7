/*
 * Static helper that fills DralaVioActivity's SharedPreferences field; the abstract class holds
 * only this static method, and the value is stored as given, null included.
 */
package com.calritro.featureDralaVio.presentation;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class DralaVioActivityMembersInjector implements MembersInjector {
    /**
     * Assigns the field directly, so sharedPreferences must stay non-private.
     */
    public static void injectPreferences(DralaVioActivity instance,
                                          SharedPreferences preferences) {
        instance.sharedPreferences = preferences;
    }
}
