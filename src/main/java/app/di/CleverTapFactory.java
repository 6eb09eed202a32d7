/*
 * Provides the CleverTapAPI that SdkProvider.getCleverTap yields for a Context, failing with
 * NullPointerException through Preconditions.checkNotNull if that call returns null.
 */
package app.di;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class CleverTapFactory implements Factory<CleverTapAPI> {
    public static CleverTapAPI provideCleverTap(SdkProvider instance, Context context) {
        return (CleverTapAPI) Preconditions.checkNotNull(instance.getCleverTap(context));
    }
}
