/*
 * Holds one consultant record read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName. Every parameter is nullable and defaults to null, so Kotlin also
 * generates a no-argument constructor. A key missing from the payload therefore leaves its
 * property null instead of failing the parse, and callers must handle null for every field. Being
 * a data class, it compares by value and can be changed through copy().
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MoonPhaseConsultantDataDto(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("pic")
    val pic: String? = null,

    @SerializedName("profilePic")
    val profilePic: String? = null,

    @SerializedName("alternateFirstname")
    val alternateFirstname: String? = null,

    @SerializedName("alternatePic")
    val alternatePic: String? = null,

    @SerializedName("rating")
    val rating: Double? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("netPriceInCurrency")
    val netPriceInCurrency: Double? = null,

    @SerializedName("priceNewInCurrency")
    val priceNewInCurrency: Double? = null,

    @SerializedName("currencySymbol")
    val currencySymbol: String? = null,

    @SerializedName("skill")
    val skill: String? = null,

    @SerializedName("lang")
    val lang: String? = null,

    @SerializedName("exp")
    val exp: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("consultantData")
    val consultantData: String? = null,

    @SerializedName("consultantQueueTokenInfo")
    val consultantQueueTokenInfo: String? = null,

    @SerializedName("isPoSo")
    val isPoSo: Boolean? = null,

    @SerializedName("statusChat")
    val statusChat: String? = null,

    @SerializedName("statusCall")
    val statusCall: String? = null,

    @SerializedName("visibleForChatLocal")
    val visibleForChatLocal: Boolean? = null,

    @SerializedName("emergencyPrice")
    val emergencyPrice: String? = null,

    @SerializedName("moonPhaseTitle")
    val moonPhaseTitle: String? = null,

    @SerializedName("moonPhaseCtaText")
    val moonPhaseCtaText: String? = null,

    @SerializedName("moonPhasePriceText")
    val moonPhasePriceText: String? = null,

    @SerializedName("moonPhaseDescription")
    val moonPhaseDescription: String? = null,

    @SerializedName("tick")
    val tick: Boolean? = null,
)
