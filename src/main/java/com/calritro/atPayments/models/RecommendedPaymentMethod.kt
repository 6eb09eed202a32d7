/*
 * Describes one payment method as Gson reads it from JSON, and every property is nullable.
 */
package com.calritro.atPayments.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson leaves
 * isRecommended false, not null, when its key is missing.
 */
@Keep
data class RecommendedPaymentMethod(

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
