/*
 * Supplies a GoogleAnalytics instance for injection, built from the SdkProvider and Context passed
 * in; Preconditions.checkNotNull throws NullPointerException when the provider yields null, so
 * dependents can rely on a non-null value.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class TrackerFactory implements Factory<GoogleAnalytics> {
    /**
     * Binds GoogleAnalytics to what SdkProvider.getAnalyticsTracker returns for the
     * given Context.
     */
    public static GoogleAnalytics provideTracker(SdkProvider instance, Context context) {
        return (GoogleAnalytics) Preconditions.checkNotNull(instance.getAnalyticsTracker(context));
    }
}
