/*
 * Describes one payment method entry that Gson maps from the JSON keys given in each
 * @SerializedName, with every field nullable.
 */
package com.calritro.featureAmsRevampNew.models.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor for Gson. A missing
 * isRecommended key therefore stays false, while other missing keys stay null.
 */
@Keep
data class RecommendedPaymentMethodDto(

    @SerializedName("sequence")
    val sequence: Int? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("viewType")
    val viewType: String? = null,

    @SerializedName("isRecommended")
    val isRecommended: Boolean? = false,

    @SerializedName("methodName")
    val methodName: String? = null,

    @SerializedName("mid")
    val mid: String? = null,

    @SerializedName("typeId")
    val typeId: Long? = null,

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("gatewayId")
    val gatewayId: Long? = null
)
