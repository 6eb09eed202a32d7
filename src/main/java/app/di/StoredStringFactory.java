package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import util.NonNullChecks;

public abstract class StoredStringFactory implements Factory<String> {
    /**
     * The String is read through getStoredTimeZone from the given preferences.
     */
    public static String provideStoredString(SdkProvider instance, SharedPreferences sP) {
        return (String) NonNullChecks.checkNotNull(instance.getStoredTimeZone(sP));
    }
}
