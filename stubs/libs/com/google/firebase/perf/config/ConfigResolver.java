// Stand-in for Firebase Performance's ConfigResolver (com.google.firebase:firebase-perf, not served): with no
// remote configuration every setting keeps its default.
package com.google.firebase.perf.config;

public class ConfigResolver {
    private static final ConfigResolver INSTANCE = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }

    public boolean isPerformanceMonitoringEnabled() {
        return false;
    }
}
