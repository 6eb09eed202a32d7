/*
 * Dagger factory giving out the SessionManager, which the FirebasePerfModule takes from
 * SessionManager.getInstance.
 */
package app.perf.inject;

import com.google.firebase.perf.session.SessionManager;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ProvideSessionManagerFactory implements Factory {

    private final FirebasePerfModule module;

    public ProvideSessionManagerFactory(FirebasePerfModule module) {
        this.module = module;
    }

    public static ProvideSessionManagerFactory create(FirebasePerfModule module) {
        return new ProvideSessionManagerFactory(module);
    }

    /**
     * Guards the singleton lookup. A null result throws a NullPointerException with the message
     * below instead of being injected.
     */
    public static SessionManager provideSessionManager(FirebasePerfModule module) {
        SessionManager provideSessionManager =
                module.getSessionManager();
        return (SessionManager) Preconditions.checkNotNull(provideSessionManager,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Delegates on every request, so the result is whatever getInstance returns at that moment.
     */
    @Override
    public SessionManager get() {
        return provideSessionManager(this.module);
    }
}
