/*
 * Static helpers that write DailyReadingActivity's injected fields directly, one per dependency,
 * so those fields must be visible within this package.
 */
package com.calritro.featureTarotReading;

import android.content.SharedPreferences;

import com.calritro.featureinsights.data.repository.PayWallRepository;

import dagger.MembersInjector;

public abstract class DailyReadingActivityMembersInjector implements MembersInjector {
    public static void injectPayWallRepository(DailyReadingActivity instance,
                                                PayWallRepository payWallRepository) {
        instance.payWallRepository = payWallRepository;
    }

    /**
     * Writes sharedPreferences8 as named; any value, null included, is stored without checks.
     */
    public static void injectSharedPreferences(DailyReadingActivity instance,
                                          SharedPreferences preferences) {
        instance.sharedPreferences8 = preferences;
    }
}
