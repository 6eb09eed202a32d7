/*
 * Gson model for one calculation-disclosure step, with all four fields nullable and null when
 * their key is absent.
 */
package com.calritro.featuremoonphase.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CalcDisclosureStepDto(
    @SerializedName("n") val n: String? = null,
    @SerializedName("heading") val heading: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("category_table_html") val categoryTableHtml: String? = null,
)
