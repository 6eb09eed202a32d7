/*
 * Provides the FirebaseAnalytics object that SdkProvider.getFirebaseAnalytics returns for the
 * given Context; Preconditions.checkNotNull means dependents get either a non-null instance or a
 * NullPointerException.
 */
package app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
    public static FirebaseAnalytics provideFirebaseAnalytics(SdkProvider instance, Context context) {
        return (FirebaseAnalytics) Preconditions.checkNotNull(instance.getFirebaseAnalytics(context));
    }
}
