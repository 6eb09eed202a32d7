/*
 * Holds button and refund-note text and colour values that Gson reads from JSON keys of the same
 * names; each stays null when its key is absent.
 */
package com.calritro.atPayments.paylater.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CtaDto(
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("buttonColor") val buttonColor: String? = null,
    @SerializedName("refundNoteBackgroundColor") val refundNoteBackgroundColor: String? = null,
    @SerializedName("refundNoteTextColor") val refundNoteTextColor: String? = null,
    @SerializedName("refundNote") val refundNote: String? = null,
    @SerializedName("buttonTextColor") val buttonTextColor: String? = null
)
