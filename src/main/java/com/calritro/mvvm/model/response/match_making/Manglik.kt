/*
 * Gson response model for a paired manglik dosha check, with m- and f-prefixed fields matching the
 * male and female flags. For each side it holds the dosha flag, a moon-chart flag, a cancellation
 * flag with its reason strings, and a moon sign number, plus two report strings.
 */
package com.calritro.mvvm.model.response.match_making

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Since all parameters have defaults, Gson can use the no-argument constructor, so keys absent
 * from the JSON give false, zero, empty text or an empty list.
 */
@Keep
@StabilityInferred(parameters = 0)
data class Manglik(
    @SerializedName("male_manglik_dosha")
    var maleManglikDosha: Boolean? = false,
    @SerializedName("female_manglik_dosha")
    var femaleManglikDosha: Boolean? = false,
    @SerializedName("report")
    var report: String? = "",
    @SerializedName("reportv2")
    var reportv2: String? = "",
    @SerializedName("m_manglik_from_moon_chart")
    var mManglikFromMoonChart: Boolean? = false,
    @SerializedName("f_manglik_from_moon_chart")
    var fManglikFromMoonChart: Boolean? = false,
    @SerializedName("m_manglik_dosha_cancelled")
    var mManglikDoshaCancelled: Boolean? = false,
    @SerializedName("m_manglik_cancellation_reason")
    var mManglikCancellationReason: ArrayList<String> = arrayListOf(),
    @SerializedName("f_manglik_dosha_cancelled")
    var fManglikDoshaCancelled: Boolean? = false,
    @SerializedName("f_manglik_cancellation_reason")
    var fManglikCancellationReason: ArrayList<String> = arrayListOf(),
    @SerializedName("f_moon_sign")
    var fMoonSign: Int? = 0,
    @SerializedName("m_moon_sign")
    var mMoonSign: Int? = 0
)
