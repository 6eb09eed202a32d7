/*
 * Holds the FirebaseApp, installations API, analytics provider and abt provider passed to its
 * constructor. It hands them, together with the ConfigResolver, RemoteConfigManager and
 * SessionManager singletons, to the Provide*Factory classes in this package. The four stored
 * values are returned unchanged. The three singletons are not stored; they are fetched through
 * getInstance on every call.
 */
package app.perf.inject;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public class FirebasePerfModule {

    private final FirebaseApp app;
    private final FirebaseInstallationsApi installations;
    private final Provider analyticsProvider;
    private final Provider abtProvider;

    /**
     * No argument is checked here. A null passed in is caught later, when the matching factory
     * calls Preconditions.checkNotNull.
     */
    public FirebasePerfModule(
            FirebaseApp app,
            FirebaseInstallationsApi installations,
            Provider analytics,
            Provider abt) {
        this.app = app;
        this.installations = installations;
        this.analyticsProvider = analytics;
        this.abtProvider = abt;
    }

    com.google.firebase.perf.config.ConfigResolver provideConfigResolver() {
        return com.google.firebase.perf.config.ConfigResolver.getInstance();
    }

    FirebaseApp getApp() {
        return this.app;
    }

    FirebaseInstallationsApi getInstallations() {
        return this.installations;
    }

    Provider getAnalyticsProvider() {
        return this.analyticsProvider;
    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    Provider getAbtProvider() {
        return abtProvider;
    }
}
