/*
 * Supplies the AppsFlyerLib instance that SdkProvider returns for a Context; a null result throws
 * NullPointerException from Preconditions.checkNotNull rather than reaching callers.
 */
package app.di;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class AppsFlyerLibFactory implements Factory<AppsFlyerLib> {
    public static AppsFlyerLib provideAppsFlyerLib(SdkProvider instance, Context context) {
        return (AppsFlyerLib) Preconditions.checkNotNull(instance.getAppsFlyer(context));
    }
}
