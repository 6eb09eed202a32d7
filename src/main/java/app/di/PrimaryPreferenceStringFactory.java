/*
 * Produces a String by passing the given SharedPreferences to
 * ApiServiceProvider.INSTANCE.getStoredUserValue; Preconditions.checkNotNull rejects a null value
 * with NullPointerException.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class PrimaryPreferenceStringFactory implements Factory<String> {
    public static String providePrimaryPreferenceString(SharedPreferences sP) {
        return (String) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getStoredUserValue(sP));
    }
}
