/*
 * Dagger factory that supplies the analytics Provider held by a FirebasePerfModule.
 */
package app.perf.inject;

import com.google.firebase.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideAnalyticsProviderFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideAnalyticsProviderFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideAnalyticsProviderFactory create(FirebasePerfModule module) {
        return new ProvideAnalyticsProviderFactory(module);
    }

    /**
     * If the module was built with a null analytics provider, checkNotNull throws a
     * NullPointerException here carrying the message below.
     */
    public static Provider provideAnalyticsProvider(FirebasePerfModule module) {
        Provider provideAnalyticsProvider =
                module.getAnalyticsProvider();
        return (Provider) Preconditions.checkNotNull(provideAnalyticsProvider,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No caching; each call reads the module again through the static method.
     */
    @Override
    public Provider get() {
        return provideAnalyticsProvider(this.module);
    }
}
