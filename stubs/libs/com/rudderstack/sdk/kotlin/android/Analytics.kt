// Stand-in for RudderStack's Kotlin SDK Analytics (com.rudderstack.sdk.kotlin:android, not served; the real
// one sends every event to the data plane URL). This one keeps an anonymous id in the app's preferences
// and the identified user and tracked events in memory.
package com.rudderstack.sdk.kotlin.android

import android.content.Context
import kotlinx.serialization.json.JsonObject
import java.util.UUID

class Analytics(val configuration: Configuration) {

    class TrackedEvent(val name: String, val properties: JsonObject)

    private val prefs = configuration.application.getSharedPreferences("rudderstack", Context.MODE_PRIVATE)
    private val events = mutableListOf<TrackedEvent>()

    val anonymousId: String
        get() = prefs.getString("anonymous_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("anonymous_id", it).apply() }

    var userId: String? = null
        private set
    var traits: JsonObject = JsonObject(emptyMap())
        private set

    fun identify(userId: String, traits: JsonObject = JsonObject(emptyMap())) {
        this.userId = userId
        this.traits = traits
    }

    fun track(name: String, properties: JsonObject = JsonObject(emptyMap())) {
        synchronized(events) { events.add(TrackedEvent(name, properties)) }
    }

    fun trackedEvents(): List<TrackedEvent> = synchronized(events) { events.toList() }

    fun reset() {
        userId = null
        traits = JsonObject(emptyMap())
        prefs.edit().remove("anonymous_id").apply()
    }
}
