/*
 * Wraps a context so its resources resolve against one language tag: wrap copies the base
 * context's configuration, sets that single locale on the copy and builds a new context from it,
 * while an empty or null tag leaves the base configuration in place.
 */
package com.calritro.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Wraps a base context so that its resources use the app language chosen in the settings.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return new LocaleContextWrapper(context);
        }
        Locale locale = Locale.forLanguageTag(language);
        // This changes the process-wide default locale, so number and date formatting elsewhere in
        // the app follows the chosen language too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // A single-entry list replaces any fallback languages, so resources fall back to defaults
        // instead of another system language.
        configuration.setLocales(new LocaleList(locale));
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
