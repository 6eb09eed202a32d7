/*
 * Provides the SharedPreferences that ApiServiceProvider.INSTANCE.getUserDetailPreferences returns
 * for the given Context; Preconditions.checkNotNull makes a null result throw NullPointerException
 * rather than reach dependents.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class SharedPreferencesFactory implements Factory<SharedPreferences> {
    public static SharedPreferences provideSharedPreferences(Context context) {
        return (SharedPreferences) Preconditions.checkNotNull(ApiServiceProvider.INSTANCE.getUserDetailPreferences(context));
    }
}
