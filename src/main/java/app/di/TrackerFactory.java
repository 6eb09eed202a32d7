package app.di;

import android.content.Context;

import analytics.ContextualInstanceProvider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class TrackerFactory implements Factory<ContextualInstanceProvider> {
    /**
     * Binds ContextualInstanceProvider to what SdkProvider.getAnalyticsTracker returns for the
     * given Context.
     */
    public static ContextualInstanceProvider provideTracker(SdkProvider instance, Context context) {
        return (ContextualInstanceProvider) Preconditions.checkNotNull(instance.getAnalyticsTracker(context));
    }
}
