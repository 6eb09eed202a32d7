/*
 * Sends analytics events and user identity to one RudderStack client kept in this object.
 * initialize must succeed before track, identify or reset reach RudderStack; until then those
 * calls drop out at the null client. Event maps go through trackEventMap, which converts them to
 * JSON with mapToJsonProperties and hands them to trackEvent. trackEvent also forwards each event
 * to RudderEventLogger. identifyCurrentUser reads the stored user id and language, builds traits
 * and passes them to identify.
 */
package analytics3

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calritro.controller.AppController
import com.calritro.utils.AppConstants
import com.calritro.utils.Utilities
import com.rudderstack.sdk.kotlin.android.Analytics
import com.rudderstack.sdk.kotlin.android.Configuration
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import logging.Logger

object RudderAnalytics {
    
    /**
     * Stays null until initialize succeeds. Until then every track, identify and reset call is
     * silently skipped.
     */
    private var client: Analytics? = null

    fun initialize(application: Application, writeKey: String , dataPlaneUrl: String ) {

        // A repeat call is recorded as a non-fatal exception and returns early, so the first
        // client stays and later keys or URLs are ignored.
        if (client != null) {
FirebaseCrashlytics.getInstance().recordException(Exception("RudderStack already initialized"))
            return
        }
        FirebaseCrashlytics.getInstance().log("RudderStack Init started")
        client = Analytics(
            Configuration(
                application = application,
                writeKey = writeKey,
                dataPlaneUrl = dataPlaneUrl
            )
        )

        FirebaseCrashlytics.getInstance().log("RudderStack Init ended")
    }

    /**
     * Each call made while the client is null adds a Crashlytics log line, and callers use a safe
     * call, so nothing is sent.
     */
    fun getClient(): Analytics? {
        if (client == null) {
            FirebaseCrashlytics.getInstance().log("RudderStack not initialized. Call initialize() first")
        }
        return client
    }

    @JvmStatic
    fun identifyCurrentUser() {
        // -1 is the default when no id is stored, and in that case identify is skipped without any
        // log.
        val userId = AppController.preferences.getLong("id", -1L)
        if (userId != -1L) {
            val client = getClient()
            if (client == null) {
                val msg = "RudderStack client is null, identify skipped for userId: $userId"
                android.util.Log.e("RudderStack", msg)
                FirebaseCrashlytics.getInstance().recordException(Exception(msg))
                return
            }

            val anonymousId= client.anonymousId
            val msg = "RudderStack identify: userId=$userId, anonymousId=$anonymousId"
            android.util.Log.d("RudderStack", msg)
            FirebaseCrashlytics.getInstance().log( msg)

            // Falls back to "en" both when the key is missing and when the stored value is null.
            val language = AppController.preferences.getString("language", "en") ?: "en"

        val traits = buildJsonObject {

            put("appId", AppConstants.appId)
            put("businessId", AppConstants.businessId)
            put("locale", Utilities.getLocaleTag())
            put("language", language)

            }
            RudderAnalytics.identify(
                userId = userId.toString(),
                traits = traits
            )

        }
    }

    fun identify(userId: String, traits: JsonObject) {
        Logger.log("RudderStack identify: userId=$userId")
        getClient()?.identify(userId = userId,traits = traits)
    }

    @JvmStatic
    fun trackEvent(eventName: String, properties: JsonObject) {
        val msg = "RudderStack track: event=$eventName"
        android.util.Log.d("RudderStack", msg)
        // Runs before the client null check, so RudderEventLogger still gets events sent before
        // initialize.
        RudderEventLogger.trackEvent(eventName, properties)
        
        getClient()?.track(name = eventName, properties = properties)
    }

    @JvmStatic
    fun trackEventMap(eventName: String, propertiesMap: Map<String, Any>) {
        val jsonProperties = mapToJsonProperties(propertiesMap)
        trackEvent(eventName, jsonProperties)
    }

    /**
     * Numbers become doubles, so an Int 5 is sent as 5.0. Nested maps convert recursively. Lists
     * become arrays of strings, so listOf("home", 2) becomes ["home","2"]. Any other type is sent
     * as its toString text.
     */
    private fun mapToJsonProperties(map: Map<String, Any>): JsonObject {
        return buildJsonObject {
            map.forEach { (key, value) ->
                when (value) {
                    is String -> put(key, value)
                    is Number -> put(key, value.toDouble())
                    is Boolean -> put(key, value)
                    is Map<*, *> -> put(key, mapToJsonProperties(value as Map<String, Any>))
                    is List<*> -> put(key, buildJsonArray {
                        // A null list item becomes the text "null" through Kotlin's nullable
                        // toString.
                        value.forEach { item -> add(item.toString()) }
                    })
                    else -> put(key, value.toString())
                }
            }
        }
    }

    @JvmStatic
    fun reset() {
        getClient()?.reset()
    }

    @JvmStatic
    fun logout() {
        // Only delegates to reset, so it has no effect until initialize has succeeded.
        reset()
    }
}
