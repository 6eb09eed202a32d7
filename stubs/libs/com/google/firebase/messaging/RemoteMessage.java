// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging; see
// FirebaseMessaging for why a stand-in): one push, its data map and priority.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Map<String, String> data;
    private final int priority;

    public RemoteMessage(Map<String, String> data, int priority) {
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.priority = priority;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public int getPriority() {
        return priority;
    }

    public int getOriginalPriority() {
        return priority;
    }
}
