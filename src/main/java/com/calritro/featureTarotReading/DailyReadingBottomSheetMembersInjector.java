/*
 * Static setter that assigns the given SharedPreferences directly to a TarotReadingFragment's
 * sharedPreferences field, with no null check.
 */
package com.calritro.featureTarotReading;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class DailyReadingBottomSheetMembersInjector implements MembersInjector {
    public static void injectSharedPreferences(TarotReadingFragment instance,
                                          SharedPreferences preferences) {
        instance.sharedPreferences = preferences;
    }
}
