/*
 * Gives Dagger a static hook that stores a supplied SharedPreferences into a
 * TrackOrderDetailsActivity's sharedPreferences field.
 */
package com.calritro.cart;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public abstract class TrackOrderDetailsInjector implements MembersInjector<TrackOrderDetailsActivity> {

    public static void injectSharedPreferences(TrackOrderDetailsActivity instance,SharedPreferences sharedPreferences){
        instance.sharedPreferences = sharedPreferences;
    }
}
