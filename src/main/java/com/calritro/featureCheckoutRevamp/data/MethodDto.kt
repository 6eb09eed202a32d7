/*
 * Describes one method entry as Gson maps it from JSON, with every field nullable and defaulting
 * to null so that partial payloads still parse. Entries can nest, because additionalMethods holds
 * further MethodDto objects of the same shape and so forms a tree of any depth.
 */
package com.calritro.featureCheckoutRevamp.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MethodDto (
    @SerializedName("sequence")
    val sequence: Int? = null,

    @SerializedName("sdkCheckoutDetails")
    val sdkCheckoutDetails: SdkCheckoutDetails? = null,

    @SerializedName("isLastUsed")
    val isLastUsed: Boolean? = null,

    @SerializedName("uniqueIdentifier")
    val uniqueIdentifier: String? = null,

    @SerializedName("brandingLogo")
    val brandingLogo: String? = null,

    @SerializedName("isRecommended")
    val isRecommended: Boolean? = null,

    @SerializedName("viewType")
    val viewType: String? = null,

    @SerializedName("gatewayIdentifier")
    val gatewayIdentifier: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("mid")
    val mid: String? = null,

    @SerializedName("methodName")
    val methodName: String? = null,

    @SerializedName("cashBackPercentage")
    val cashBackPercentage: Double? = null,

    @SerializedName("typeId")
    val typeId: Long? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("packageName")
    val packageName: String? = null,

    @SerializedName("gatewayId")
    val gatewayId: Long? = null,

    @SerializedName("additionalMethods")
    val additionalMethods: List<MethodDto>? = null
)
