/*
 * Provides the AppEventsLogger that SdkProvider builds for the given Context, passing it through
 * Preconditions.checkNotNull so a null logger fails with NullPointerException at injection time.
 */
package app.di;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class AppEventsLoggerFactory implements Factory<AppEventsLogger> {
    public static AppEventsLogger provideAppEventsLogger(SdkProvider instance, Context context) {
        return (AppEventsLogger) Preconditions.checkNotNull(instance.getFacebookLogger(context));
    }
}
