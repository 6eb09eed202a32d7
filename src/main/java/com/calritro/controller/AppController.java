package com.calritro.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.GoogleAnalytics;
import app.events.EventPollingManager;
import app.rtc.RtcEventBroadcaster;
import app.rtc.SessionIds;
import io.agora.rtc2.RtcEngine;

/**
 * The application. HiltApplicationBase builds the app's component (DaggerAppComponent) and injects
 * the analytics SDKs into the fields below (AppControllerMembersInjector) before onCreate goes on.
 *
 * It holds what the whole app shares through statics: the one instance, the "userdetail"
 * preferences, CleverTap, and Volley's request queue. It also keeps the screen a user came from
 * (userType, the screen's name, and userTypeName, its class) for the analytics events that report a
 * source, the screen-view tracker of the analytics SDK, and the call engine that the call screens
 * share (its events go to an RtcEventBroadcaster; the profile index chosen by the remote settings
 * is loaded from the preferences). The injected SDKs also go to the in-app event polling manager,
 * which learns from the lifecycle callbacks which screen is current.
 */
public class AppController extends HiltApplicationBase {

    public static final String TAG = AppController.class.getSimpleName();
    private static final String PREFERENCES_NAME = "userdetail";

    public static AppController instance;
    public static SharedPreferences preferences;

    AppsFlyerLib appsFlyer;
    CleverTapAPI cleverTapInstance;
    GoogleAnalytics tracker;
    AppEventsLogger facebookLogger;
    FirebaseAnalytics analytics;

    private RequestQueue requestQueue;
    private Tracker globalTracker;
    private RtcEngine rtcEngine;
    private final RtcEventBroadcaster rtcEvents = new RtcEventBroadcaster();
    private final SessionIds sessionIds = new SessionIds();
    private boolean delayedInitDone;
    private String userType;
    private String userTypeName;

    @Override
    public void onCreate() {
        instance = this;
        preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        super.onCreate();
        EventPollingManager.Companion.init(this, facebookLogger, analytics, appsFlyer);
        registerActivityLifecycleCallbacks(new SourceTracker());
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static SharedPreferences preferences() {
        return preferences;
    }

    public static SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public static SharedPreferences getSharedPrefs() {
        return preferences;
    }

    public static SharedPreferences getaStrologyPreferences() {
        return preferences;
    }

    public static CleverTapAPI getCleverTap() {
        return instance.cleverTapInstance;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public String getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    /** The analytics SDK's screen and event tracker, made once. No tracking id is held here. */
    public synchronized Tracker getGlobalTracker() {
        if (globalTracker == null) {
            globalTracker = tracker.newTracker("");
        }
        return globalTracker;
    }

    public Tracker getDefaultTracker() {
        return getGlobalTracker();
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /** Where a call screen adds itself to hear the engine's events, and removes itself when it ends. */
    public RtcEventBroadcaster getRtcEvents() {
        return rtcEvents;
    }

    /** Makes the call engine, once; its events go to the broadcaster. */
    public synchronized void initRtcEngine() {
        if (rtcEngine != null) {
            return;
        }
        try {
            rtcEngine = RtcEngine.create(getApplicationContext(), "YOUR_AGORA_APP_ID", rtcEvents);
        } catch (Exception e) {
            throw new IllegalStateException("the call engine cannot start", e);
        }
    }

    /** The profile index (0 or 1) that the remote settings chose; 1 until they chose. */
    public void loadProfileIndex() {
        sessionIds.setRole(preferences.getInt("pref_profile_index", 1));
    }

    /**
     * Starts, once, the attribution SDK that waits until the first screen has been routed.
     */
    public synchronized void startDelayedInit() {
        if (delayedInitDone) {
            return;
        }
        delayedInitDone = true;
        if (appsFlyer != null) {
            appsFlyer.start(this);
        }
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // What Volley.newRequestQueue sets up (a disk cache under the cache dir, HttpURLConnection),
            // made here because that class also names the old Apache client, which a JVM can't load
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // a request the caller tagged keeps its tag, so cancelPendingRequests(tag) reaches it
        if (req.getTag() == null) req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /** Keeps the last screen the user left, the source of the next one. */
    private final class SourceTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityPaused(Activity activity) {
            userType = activity.getClass().getSimpleName();
            userTypeName = activity.getClass().getName();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            EventPollingManager polling = EventPollingManager.Companion.getInstance();
            if (polling != null) {
                polling.setCurrentActivity(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            EventPollingManager polling = EventPollingManager.Companion.getInstance();
            if (polling != null) {
                polling.onActivityDestroyed(activity);
            }
        }
    }
}
