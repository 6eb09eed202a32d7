// Stand-in for CleverTap's CleverTapAPI (com.clevertap.android:clevertap-android-sdk). The real SDK sends
// every event to CleverTap's servers, which this machine can't reach; this one keeps the events and the
// profile in memory so the app runs and a test can read what was tracked.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener;
import com.clevertap.android.sdk.pushnotification.NotificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {
    private static CleverTapAPI defaultInstance;

    /** One tracked event: its name and its properties (empty for a plain event). */
    public static final class Event {
        public final String name;
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final Context context;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> profile = Collections.synchronizedMap(new HashMap<>());
    private CTPushNotificationListener pushNotificationListener;
    private String pushToken;

    private CleverTapAPI(Context context) {
        this.context = context;
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI(context == null ? null : context.getApplicationContext());
        }
        return defaultInstance;
    }

    public void pushEvent(String eventName) {
        events.add(new Event(eventName, Collections.emptyMap()));
    }

    /** The real API takes Map<String, Object>; Kotlin callers hand over maps of narrower value types. */
    public void pushEvent(String eventName, Map<String, ?> eventActions) {
        events.add(new Event(eventName, eventActions == null ? Collections.emptyMap() : new HashMap<String, Object>(eventActions)));
    }

    /** A log-in: the given properties (with "Identity") become the current profile. */
    public void onUserLogin(Map<String, ?> profile) {
        synchronized (this.profile) {
            this.profile.clear();
            if (profile != null) this.profile.putAll(profile);
        }
    }

    /** A purchase: its details and its items, kept as one "Charged" event. */
    public void pushChargedEvent(HashMap<String, Object> chargeDetails, ArrayList<HashMap<String, Object>> items) {
        Map<String, Object> properties = new HashMap<>();
        if (chargeDetails != null) properties.putAll(chargeDetails);
        properties.put("Items", items == null ? new ArrayList<>() : new ArrayList<>(items));
        events.add(new Event("Charged", properties));
    }

    private boolean personalization;

    public void enablePersonalization() {
        personalization = true;
    }

    public boolean isPersonalizationEnabled() {
        return personalization;
    }

    public void pushProfile(Map<String, ?> profile) {
        if (profile != null) this.profile.putAll(profile);
    }

    /**
     * The token is only kept for getPushToken, and nothing is sent; the real SDK registers it with
     * CleverTap's servers.
     */
    public void pushFcmRegistrationId(String fcmId, boolean register) {
        this.pushToken = register ? fcmId : null;
    }

    public void pushNotificationViewedEvent(Bundle extras) {
        pushEvent("Notification Viewed", bundleToMap(extras));
    }

    /**
     * This only records the click; the stored push listener is never called here, while the real
     * SDK passes a tapped push's payload to that listener.
     */
    public void pushNotificationClickedEvent(Bundle extras) {
        pushEvent("Notification Clicked", bundleToMap(extras));
    }

    public void setCTPushNotificationListener(CTPushNotificationListener listener) {
        this.pushNotificationListener = listener;
    }

    public CTPushNotificationListener getCTPushNotificationListener() {
        return pushNotificationListener;
    }

    public Object getProperty(String key) {
        return profile.get(key);
    }

    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public String getPushToken() {
        return pushToken;
    }

    public static NotificationInfo getNotificationInfo(Bundle extras) {
        return NotificationInfo.from(extras);
    }

    /** Creates the channel with the framework (API 26+); the sound is a raw resource named like the file. */
    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
            String channelDescription, int importance, boolean showBadge, String sound) {
        if (context == null || android.os.Build.VERSION.SDK_INT < 26) return;
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        android.app.NotificationChannel channel = new android.app.NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.setShowBadge(showBadge);
        if (sound != null && !sound.isEmpty()) {
            String name = sound.contains(".") ? sound.substring(0, sound.lastIndexOf('.')) : sound;
            int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            if (id != 0) {
                channel.setSound(android.net.Uri.parse("android.resource://" + context.getPackageName() + "/" + id), null);
            }
        }
        manager.createNotificationChannel(channel);
    }

    public static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
            String channelDescription, int importance, boolean showBadge) {
        createNotificationChannel(context, channelId, channelName, channelDescription, importance, showBadge, null);
    }

    static Map<String, Object> bundleToMap(Bundle extras) {
        Map<String, Object> map = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) map.put(key, extras.get(key));
        }
        return map;
    }
}
