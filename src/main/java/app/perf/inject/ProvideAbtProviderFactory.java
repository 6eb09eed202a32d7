/*
 * Dagger factory that supplies the abt Provider stored in a FirebasePerfModule.
 */
package app.perf.inject;

import com.google.firebase.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideAbtProviderFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideAbtProviderFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideAbtProviderFactory create(FirebasePerfModule module) {
        return new ProvideAbtProviderFactory(module);
    }

    /**
     * Throws a NullPointerException with the message below if the module holds null, so a null
     * constructor argument shows up at injection time.
     */
    public static Provider provideAbtProvider(FirebasePerfModule module) {
        Provider provideAbtProvider =
                module.getAbtProvider();
        return (Provider) Preconditions.checkNotNull(provideAbtProvider,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Delegates on every call and caches nothing.
     */
    @Override
    public Provider get() {
        return provideAbtProvider(this.module);
    }
}
