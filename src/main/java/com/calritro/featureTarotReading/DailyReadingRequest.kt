/*
 * Mutable request holding drawn card names and user details, all null by default.
 */
package com.calritro.featureTarotReading

import androidx.annotation.Keep

@Keep
data class DailyReadingRequest(
    var cardNames: List<String>? = null,
    var name: String? = null,
    var dateOfBirth: String? = null
)
