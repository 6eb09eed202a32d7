/*
 * Holds the optional metadata of a checkout entry, which Gson fills from the matching JSON keys.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming the fields that Gson binds by reflection.
 */
@Keep
data class RechargeCheckoutMetadataDto(
    @SerializedName("itemType")
    val itemType: String? =null,

    @SerializedName("isToShowInfoIcon")
    val isToShowInfoIcon:Boolean?=null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("infoClosingButton")
    val infoClosingButton: String? = null,

    @SerializedName("additionalMessage")
    val additionalMessage: String? = null
)
