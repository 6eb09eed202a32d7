/*
 * Holds one consultant's story group: untyped story entries, a duration, and the consultant's
 * name, id and picture.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only when a key is absent, so duration falls back to 8 and consultantId to -1.
 */
@Keep
data class ConsultantStorieListItemDTO(
    @SerializedName("stories") val stories: List<Any> = emptyList(),
    @SerializedName("duration") val duration: Long? = 8L,
    @SerializedName("consultantName") val consultantName: String? = null,
    @SerializedName("consultantId") val consultantId: Long? = -1L,
    @SerializedName("consultantPic") val consultantPic: String? = ""
)
