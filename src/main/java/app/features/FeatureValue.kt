/*
 * Wraps a GrowthBook feature result and copies its value into the one typed field that matches the
 * value's runtime type, leaving the other fields at their defaults.
 */
package app.features

import com.sdk.growthbook.model.GBFeatureResult
import kotlinx.serialization.json.JsonObject

class FeatureValue(val featureResult: GBFeatureResult) {
    private var intValue: Int = 0
    var boolValue: Boolean = false
        private set
    private var stringValue: String = ""
    var jsonValue: JsonObject = JsonObject(emptyMap())
        private set


    init {
        updateFromValue()
    }

    fun updateFromValue() {
        // A null value, or a value of any other type, matches no branch and leaves every field
        // unchanged. A repeat call overwrites only the matching field.
        when (val value = featureResult.value) {
            is JsonObject -> {
                jsonValue = value
            }
            is Int -> {
                intValue = value
            }
            is String -> {
                stringValue = value
            }
            is Boolean -> {
                boolValue = value
            }
        }
    }

}
