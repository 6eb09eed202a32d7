/*
 * Holds a title and subtitle as non-null strings, unlike the nullable ContentDataDto.
 */
package com.calritro.featuredailycompatibility.data

import androidx.annotation.Keep

@Keep
data class ContentData(
    val title: String,
    val subtitle: String
)
