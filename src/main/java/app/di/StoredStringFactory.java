/*
 * Provides a String from SdkProvider.getStoredTimeZone, read from the given SharedPreferences; a
 * null result throws NullPointerException through Preconditions.checkNotNull.
 */
package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class StoredStringFactory implements Factory<String> {
    public static String provideStoredString(SdkProvider instance, SharedPreferences sP) {
        return (String) Preconditions.checkNotNull(instance.getStoredTimeZone(sP));
    }
}
