/*
 * Pairs a list of Content entries with the pages and total counts, and any of the three may be
 * null.
 */
package com.calritro.models.planetary.notification_history

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("content")
    val content: List<Content>?,
    @SerializedName("pages")
    val pages: Long?,
    @SerializedName("total")
    val total: Long?
)
