// Stand-in for GrowthBook's GrowthBookSDK (see GBSDKBuilder): keeps the features loaded for the client key
// and evaluates one by name to its default value; a feature it doesn't know is off with no value.
package com.sdk.growthbook

import com.sdk.growthbook.model.GBExperiment
import com.sdk.growthbook.model.GBExperimentResult
import com.sdk.growthbook.model.GBFeatureResult
import com.sdk.growthbook.model.GBFeatureSource
import com.sdk.growthbook.network.NetworkDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject

class GrowthBookSDK internal constructor(
    private var attributes: HashMap<String, Any>,
    private val trackingCallback: (GBExperiment, GBExperimentResult) -> Unit,
    private val qaMode: Boolean,
) {
    @Volatile
    private var features: Map<String, JsonObject> = emptyMap()

    internal fun refresh(hostURL: String, apiKey: String, dispatcher: NetworkDispatcher) {
        val url = hostURL.trimEnd('/') + "/api/features/" + apiKey
        dispatcher.consumeGETRequest(url, { body -> features = parse(body) }, { })
    }

    private fun parse(body: String): Map<String, JsonObject> = try {
        val root = Json.parseToJsonElement(body).jsonObject
        val all = root["features"] as? JsonObject ?: JsonObject(emptyMap())
        all.mapNotNull { (name, value) -> (value as? JsonObject)?.let { name to it } }.toMap()
    } catch (e: Exception) {
        emptyMap()
    }

    fun setAttributes(attributes: HashMap<String, Any>) {
        this.attributes = attributes
    }

    fun getGBAttributes(): HashMap<String, Any> = attributes

    fun getFeatures(): Map<String, JsonObject> = features

    /**
     * This stub reads only the feature's defaultValue and ignores the attributes, the feature's
     * rules and the tracking callback, unlike GrowthBook, which evaluates the rules against the
     * attributes and calls the tracking callback when an experiment assigns a variation.
     */
    fun feature(id: String): GBFeatureResult {
        val feature = features[id] ?: return GBFeatureResult(null, false, true, GBFeatureSource.unknownFeature)
        val value = feature["defaultValue"]
        val on = isOn(value)
        return GBFeatureResult(unwrap(value), on, !on, GBFeatureSource.defaultValue)
    }

    private fun isOn(value: JsonElement?): Boolean = when (value) {
        null, JsonNull -> false
        is JsonPrimitive -> when {
            value.isString -> value.content.isNotEmpty()
            value.booleanOrNull != null -> value.booleanOrNull!!
            value.doubleOrNull != null -> value.doubleOrNull != 0.0
            else -> true
        }
        else -> true
    }

    /** Strings, numbers and booleans come back as Kotlin values; objects and arrays as JSON. */
    private fun unwrap(value: JsonElement?): Any? = when (value) {
        null, JsonNull -> null
        is JsonPrimitive -> when {
            value.isString -> value.content
            value.booleanOrNull != null -> value.booleanOrNull
            value.content.toIntOrNull() != null -> value.content.toInt()
            else -> value.doubleOrNull
        }
        else -> value
    }
}
