/*
 * Turns any value into text: strings pass through, JSON primitives give their content, JSON arrays
 * and objects are encoded back to JSON text, and null gives an empty string.
 */
package app.teldetra

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal fun Any?.toStringValue(): String {
    // A JsonNull value also gives an empty string, because its contentOrNull is null.
    return when (this) {
        is String -> this
        is JsonPrimitive -> contentOrNull ?: ""
        is JsonArray,
        is JsonObject -> Json.encodeToString(this)
        null -> ""
        else -> toString()
    }
}
