/*
 * Derives a String from the given SharedPreferences through
 * ApiServiceProvider.INSTANCE.restoreUserValue, unlike PrimaryPreferenceStringFactory, which uses
 * getStoredUserValue; null throws NullPointerException.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SecondaryPreferenceStringFactory implements Factory<String> {
    public static String provideSecondaryPreferenceString(SharedPreferences sP) {
        return (String) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.restoreUserValue(sP));
    }
}
