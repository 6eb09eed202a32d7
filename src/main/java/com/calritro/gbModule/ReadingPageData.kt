/*
 * Carries reading page text: a call-to-action label with its show flag and redirection
 * destination, plus loading messages for old and new readings.
 */
package com.calritro.gbModule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The show flag defaults to false, but an explicit JSON null still sets it to null.
 */
@Keep
data class ReadingPageData(
    @SerializedName("ctaText")
    val ctaText: String? = null,
    @SerializedName("isToShowCTA")
    val isToShowCTA: Boolean? = false,
    @SerializedName("loadingOldReadingText")
    val loadingOldReadingText: String? = null,
    @SerializedName("loadingNewReadingText")
    val loadingNewReadingText: String? = null,
    @SerializedName("ctaRedirectionDestination")
    val ctaRedirectionDestination: String? = null,
)
