/*
 * Wraps a list of KundliData with a status and the failure text from the JSON key reason; each is
 * null when absent.
 */
package com.calritro.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class KundliListDTO(

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("reason")
    val failReason: String? = null,

    @SerializedName("data")
    val data: ArrayList<KundliData>? = null
)
