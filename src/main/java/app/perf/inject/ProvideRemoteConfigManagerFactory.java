/*
 * Dagger factory that produces the RemoteConfigManager through a FirebasePerfModule, which returns
 * RemoteConfigManager.getInstance on each call.
 */
package app.perf.inject;

import com.google.firebase.perf.config.RemoteConfigManager;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideRemoteConfigManagerFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideRemoteConfigManagerFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideRemoteConfigManagerFactory create(FirebasePerfModule module) {
        return new ProvideRemoteConfigManagerFactory(module);
    }

    /**
     * The value comes from the singleton lookup, not from anything the module stored. If that
     * lookup returns null, checkNotNull throws a NullPointerException with the message below.
     */
    public static RemoteConfigManager provideRemoteConfigManager(FirebasePerfModule module) {
        RemoteConfigManager provideRemoteConfigManager =
                module.getRemoteConfigManager();
        return (RemoteConfigManager) Preconditions.checkNotNull(provideRemoteConfigManager,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call repeats the module call and the check; nothing is held by this factory.
     */
    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(this.module);
    }
}
