/*
 * Holds the static texts for a birth-details sheet as parsed by Gson. Every field is nullable and
 * defaults to null, so a key missing from the JSON simply leaves that text null.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BirthDetailsSheetStaticDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,

    @SerializedName("warning_unlocked") val warningUnlocked: String? = null,
    @SerializedName("warning_locked") val warningLocked: String? = null,

    @SerializedName("label_dob") val labelDob: String? = null,
    @SerializedName("label_time") val labelTime: String? = null,
    @SerializedName("label_place") val labelPlace: String? = null,
    @SerializedName("placeholder_place") val placeholderPlace: String? = null,

    @SerializedName("cta_save") val ctaSave: String? = null,
    @SerializedName("cta_confirm") val ctaConfirm: String? = null,
    @SerializedName("cta_cancel") val ctaCancel: String? = null,
    @SerializedName("cta_close") val ctaClose: String? = null,
)
