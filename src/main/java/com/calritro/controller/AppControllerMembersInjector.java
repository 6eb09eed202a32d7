/*
 * Assigns analytics and messaging SDK instances straight into AppController's fields through
 * static helpers, one per field: AppsFlyer, CleverTap, Facebook app events, Firebase Analytics and
 * Google Analytics. Each helper writes its argument as given, with no null check. The class stays
 * abstract and declares no injectMembers of its own.
 */
package com.calritro.controller;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import com.google.android.gms.analytics.GoogleAnalytics;

public abstract class AppControllerMembersInjector
        implements MembersInjector<AppController> {

    public AppControllerMembersInjector() {
    }


    public static void injectAppsFlyerLib(
            AppController instance, AppsFlyerLib appsFlyerLib
    ) {
        instance.appsFlyer = appsFlyerLib;
    }


    public static void injectCleverTapApi(
            AppController instance, CleverTapAPI cleverTapAPI
    ) {
        instance.cleverTapInstance = cleverTapAPI;
    }


    /**
     * The GoogleAnalytics instance is stored in the field named tracker, not in a field named
     * after the type.
     */
    public static void injectTracker(
            AppController instance, GoogleAnalytics contextualInstanceProvider
    ) {
        instance.tracker = contextualInstanceProvider;
    }


    public static void injectAppEventsLogger(
            AppController instance, AppEventsLogger appEventsLogger
    ) {
        instance.facebookLogger = appEventsLogger;
    }


    public static void injectFirebaseAnalytics(
            AppController instance, FirebaseAnalytics firebaseAnalytics
    ) {
        instance.analytics = firebaseAnalytics;
    }
}
