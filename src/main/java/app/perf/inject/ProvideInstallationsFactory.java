/*
 * Dagger factory supplying the FirebaseInstallationsApi stored in a FirebasePerfModule.
 */
package app.perf.inject;

import com.google.firebase.installations.FirebaseInstallationsApi;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideInstallationsFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideInstallationsFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideInstallationsFactory create(FirebasePerfModule module) {
        return new ProvideInstallationsFactory(module);
    }

    /**
     * A null stored value makes checkNotNull throw a NullPointerException with the message below,
     * so the failure appears where the dependency is provided rather than where it is used.
     */
    public static FirebaseInstallationsApi provideInstallations(FirebasePerfModule module) {
        FirebaseInstallationsApi provideInstallations =
                module.getInstallations();
        return (FirebaseInstallationsApi) Preconditions.checkNotNull(provideInstallations,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Delegates on every call and keeps no copy of the result.
     */
    @Override
    public FirebaseInstallationsApi get() {
        return provideInstallations(this.module);
    }
}
