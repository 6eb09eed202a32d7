/*
 * Dagger factory exposing the FirebaseApp that a FirebasePerfModule was built with.
 */
package app.perf.inject;

import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideAppFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideAppFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideAppFactory create(FirebasePerfModule module) {
        return new ProvideAppFactory(module);
    }

    /**
     * Throws a NullPointerException with the message shown if the stored app is null, rather than
     * passing null to dependants.
     */
    public static FirebaseApp provideApp(FirebasePerfModule module) {
        FirebaseApp provideApp =
                module.getApp();
        return (FirebaseApp) Preconditions.checkNotNull(provideApp,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Delegates to the static method on every request.
     */
    @Override
    public FirebaseApp get() {
        return provideApp(this.module);
    }
}
