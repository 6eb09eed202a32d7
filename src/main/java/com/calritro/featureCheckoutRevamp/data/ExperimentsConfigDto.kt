/*
 * Holds two experiment settings parsed by Gson; a key absent from the JSON leaves its field null
 * rather than false.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExperimentsConfigDto (
    @SerializedName("toShowVerticalUpi")
    val toShowVerticalUpi: Boolean? = null,

    @SerializedName("proceedButtonStyle")
    val proceedButtonStyle: String? = null
)
