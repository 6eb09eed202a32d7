package com.calritro.featureTarotReading

import androidx.annotation.Keep

@Keep
internal data class DailyReadingRequest(
    var cardNames: List<String>? = null,
    var name: String? = null,
    var dateOfBirth: String? = null
)
