/*
 * Static helpers that assign a CleverTapAPI and SharedPreferences straight into
 * AddMoneyRevampActivity's fields. Those fields are set only when these helpers are called, and
 * they must be reachable from this package.
 */
package com.calritro.atPayments;

import android.content.SharedPreferences;

import com.clevertap.android.sdk.CleverTapAPI;

import dagger.MembersInjector;

public abstract class AddMoneyRevampActivityMembersInjector implements MembersInjector {
    public static void injectCleverTap(AddMoneyRevampActivity addMoneyRevampActivity, CleverTapAPI cleverTapAPI) {
        addMoneyRevampActivity.cleverTapApi = cleverTapAPI;
    }

    public static void injectPreferences(AddMoneyRevampActivity addMoneyRevampActivity, SharedPreferences sharedPreferences) {
        addMoneyRevampActivity.sharedPreferences = sharedPreferences;
    }
}
