/*
 * Assigns the supplied SharedPreferences to the activity's sharedPrefs field, so the activity can
 * read and write its stored preferences.
 */
package com.calritro.featureTeldetraBasedOnCategory.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class TeldetraListBasedOnCategoryInjector implements MembersInjector<TeldetraListBasedOnCategory> {
  public static void injectPreferences(TeldetraListBasedOnCategory instance,
      SharedPreferences preferences) {
    instance.sharedPrefs = preferences;
  }
}
