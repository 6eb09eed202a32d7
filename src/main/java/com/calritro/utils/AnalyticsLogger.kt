package com.calritro.utils

import com.calritro.controller.AppController

object AnalyticsLogger {

    /** The same object, for the callers that reach it as `AnalyticsLogger.instance`. */
    @JvmField
    val instance: AnalyticsLogger = this

    @JvmStatic
    fun logEventWithMap(eventName: String, eventProperties: HashMap<String, Any>?) {
        // eventProperties is forwarded as given, null included.
        AppController.getCleverTap().pushEventWithProperties(eventName, eventProperties)
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        AppController.getCleverTap().pushEvent(eventName)
    }

    @JvmStatic
    fun logEventWithSource(eventName: String, source: String) {
        // Each helper builds a new single-key map, "source" or "version", per event.
        val eventProperties = HashMap<String, Any>()
        eventProperties["source"] = source
        AppController.getCleverTap().pushEventWithProperties(eventName, eventProperties)
    }

    @JvmStatic
    fun logEventWithVersion(eventName: String, version: Int) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["version"] = version
        AppController.getCleverTap().pushEventWithProperties(eventName, eventProperties)
    }
}
