// Stand-in for Firebase Performance's SessionManager (com.google.firebase:firebase-perf, not served): one
// session id per process.
package com.google.firebase.perf.session;

import java.util.UUID;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String sessionId() {
        return sessionId;
    }
}
