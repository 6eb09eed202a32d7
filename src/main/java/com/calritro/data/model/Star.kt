/*
 * Pairs a nullable percent with a nullable total count, both zero by default.
 */
package com.calritro.data.model

import androidx.annotation.Keep

@Keep
data class Star(
    val percent: Double? = 0.0,
    val total: Int? = 0
)
