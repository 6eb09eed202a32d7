package com.calritro.activities;

import android.content.SharedPreferences;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

/**
 * Sets the recharge payment page's injected fields: its preferences, Firebase Analytics and
 * CleverTap, before the page reads them in onCreate.
 */
public abstract class NewRechargePaymentPageMembersInjector implements MembersInjector<NewRechargePaymnetPage> {

    public static void injectSharedPreferences(NewRechargePaymnetPage instance, SharedPreferences sharedPreferences) {
        instance.prefs = sharedPreferences;
    }

    public static void injectFirebaseAnalytics(NewRechargePaymnetPage instance, FirebaseAnalytics firebaseAnalytics) {
        instance.firebaseAnalytics = firebaseAnalytics;
    }

    public static void injectCleverTap(NewRechargePaymnetPage instance, CleverTapAPI cleverTap) {
        instance.cleverTap = cleverTap;
    }
}
