/*
 * Returns analytics and marketing SDK handles for a given Context and reads the stored user time
 * zone. Each getter delegates to the SDK's own accessor and keeps no state.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.analytics.GoogleAnalytics

class SdkProvider {

    fun getAppsFlyer(context: Context): AppsFlyerLib =
        AppsFlyerLib.getInstance()

    /**
     * The !! throws NullPointerException when CleverTap has no default instance.
     */
    fun getCleverTap(context: Context): CleverTapAPI =
        CleverTapAPI.getDefaultInstance(context)!!

    fun getFirebaseAnalytics(context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    fun getAnalyticsTracker(context: Context): GoogleAnalytics =
        GoogleAnalytics.getInstance(context)

    fun getFacebookLogger(context: Context): AppEventsLogger =
        AppEventsLogger.newLogger(context)

    fun getStoredTimeZone(sharedPreferences: SharedPreferences): String {
        // An unset time zone comes back as an empty string.
        return sharedPreferences.getString("user_time_zone", "") ?: ""
    }

}
