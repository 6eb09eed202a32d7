package com.calritro.utils

import com.calritro.controller.AppController
import java.net.URLEncoder

object AnalyticsLogger {

    /** The same object, for the callers that reach it as `AnalyticsLogger.instance`. */
    @JvmField
    val instance: AnalyticsLogger = this

    /*
     * The recharge journey in three levels, sent with every payment: level 1 is the screen that
     * sent the user to recharge (e.g. "WB_HP"), level 2 the recharge screen it opened (e.g. "LBS"),
     * level 3 the payment page (e.g. "PMS"). Each is "" until reached; the recharge screens add
     * their level only while the levels before it are set.
     */
    @JvmField
    var sourceLevel1: String = ""

    @JvmField
    var sourceLevel2: String = ""

    @JvmField
    var sourceLevel3: String = ""

    /**
     * Records [source] at the next level of the journey (the last level is overwritten once all
     * three are set). An empty source ends the journey and clears every level.
     */
    @JvmStatic
    fun setRechargeSource(source: String) {
        when {
            source.isEmpty() -> {
                sourceLevel1 = ""
                sourceLevel2 = ""
                sourceLevel3 = ""
            }
            sourceLevel1.isEmpty() -> sourceLevel1 = source
            sourceLevel2.isEmpty() -> sourceLevel2 = source
            else -> sourceLevel3 = source
        }
    }

    /** The journey's levels as query parameters for a payment URL, each starting with '&'. */
    @JvmStatic
    fun getTrackingParams(): String {
        val params = StringBuilder()
        if (sourceLevel1.isNotEmpty()) params.append("&sourceL1=").append(URLEncoder.encode(sourceLevel1, "UTF-8"))
        if (sourceLevel2.isNotEmpty()) params.append("&sourceL2=").append(URLEncoder.encode(sourceLevel2, "UTF-8"))
        if (sourceLevel3.isNotEmpty()) params.append("&sourceL3=").append(URLEncoder.encode(sourceLevel3, "UTF-8"))
        return params.toString()
    }

    /** The screen name an activity is reported under: its class name without package and "Activity". */
    @JvmStatic
    fun fromActivityName(activityName: String): String =
        activityName.substringAfterLast('.').removeSuffix("Activity")

    @JvmStatic
    fun logEventWithMap(eventName: String, eventProperties: Map<String, Any?>?) {
        // eventProperties is forwarded as given, null included.
        AppController.getCleverTap().pushEvent(eventName, eventProperties)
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
        AppController.getCleverTap().pushEvent(eventName, eventProperties)
    }

    @JvmStatic
    fun logEventWithVersion(eventName: String, version: Int) {
        val eventProperties = HashMap<String, Any>()
        eventProperties["version"] = version
        AppController.getCleverTap().pushEvent(eventName, eventProperties)
    }
}
