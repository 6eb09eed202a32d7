/*
 * Assigns the supplied SharedPreferences to the activity's sharedPreferences field, so the
 * activity can read and write its stored preferences.
 */
package com.calritro.featureAmsRevampNew.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class AddMoneyRevampNewActivityInjector implements MembersInjector<AddMoneyRevampNewActivity> {
  public static void injectPreferences(AddMoneyRevampNewActivity instance,
      SharedPreferences preferences) {
    instance.sharedPreferences = preferences;
  }
}
