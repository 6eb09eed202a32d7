/*
 * Dagger factory producing the ConfigResolver through a FirebasePerfModule, which asks
 * ConfigResolver.getInstance each time.
 */
package app.perf.inject;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideConfigResolverFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideConfigResolverFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideConfigResolverFactory create(FirebasePerfModule module) {
        return new ProvideConfigResolverFactory(module);
    }

    /**
     * The module fetches the singleton instead of storing it. This null check therefore applies to
     * whatever getInstance returns, and a null result throws a NullPointerException with the
     * message below.
     */
    public static com.google.firebase.perf.config.ConfigResolver provideConfigResolver(FirebasePerfModule module) {
        com.google.firebase.perf.config.ConfigResolver provideConfigResolver =
                module.provideConfigResolver();
        return (com.google.firebase.perf.config.ConfigResolver) Preconditions.checkNotNull(provideConfigResolver,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is cached here; each call goes back to the module and the singleton lookup.
     */
    @Override
    public com.google.firebase.perf.config.ConfigResolver get() {
        return provideConfigResolver(this.module);
    }
}
