/*
 * Request payload carrying a user id, which is -1 when not given.
 */
package com.calritro.featuredailyhoroscope

import androidx.annotation.Keep

@Keep
data class RequestBody(
    val userId: Long = -1,
)
