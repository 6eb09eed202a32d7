package com.calritro.controller;

import android.content.Context;

import com.calritro.utils.AppConstants;
import com.calritro.utils.LocaleContextWrapper;

/**
 * Reads the app language the user chose (the "language" preference of the "userdetail" file) and
 * gives screens a context whose resources use it.
 */
public class LocaleHelper {

    private static final String PREFERENCES_NAME = "userdetail";

    /** The stored language code, "en" when none is stored. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.LANGUAGE, "en");
    }

    /** A context over the given one whose configuration uses the language; an empty code keeps the device's. */
    public static Context setLocale(Context context, String language) {
        return LocaleContextWrapper.wrap(context, language);
    }
}
