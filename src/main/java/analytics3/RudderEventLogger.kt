/*
 * Writes each tracked event to logcat at error level, with the event name and its properties as
 * pretty-printed JSON. Any failure is caught and logged, so callers never see an exception.
 */
package analytics3

import android.util.Log
import com.google.gson.GsonBuilder

object RudderEventLogger {

    private val gson = GsonBuilder().setPrettyPrinting().create()

    @JvmStatic
    fun trackEvent(eventName: String, properties: Map<String, Any?>?) {
        try {
            // -----------------------------
            // 1. Debug logging
            // -----------------------------
            val propJson = try {
                gson.toJson(properties)
            } catch (e: Throwable) {
                // If Gson throws, the map's own toString is used so that the event is still
                // logged.
                properties.toString()
            }

            val log = """
                🔵 Rudder Event Fired
                event = $eventName
                properties = $propJson
            """.trimIndent()

            logInChunks(log)
        } catch (e: Throwable) {
            // Catches Throwable, which also covers Errors, so tracking can never crash the caller.
            Log.e("RudderTracking", "Rudder tracking failed for event=$eventName", e)
        }
    }

    private fun logInChunks(message: String) {
        // Logcat truncates long entries, so longer messages are split. For example, 8000
        // characters becomes pieces 0–3500, 3500–7000 and 7000–8000, three entries in all.
        val maxLog = 3500
        if (message.length <= maxLog) {
            Log.e("RudderTracking", message)
            return
        }

        var start = 0
        val end = message.length

        while (start < end) {
            // minOf keeps the last piece within the string's bounds.
            val endIndex = minOf(start + maxLog, end)
            val chunk = message.substring(start, endIndex)
            Log.e("RudderTracking", chunk)
            start = endIndex
        }
    }
}
