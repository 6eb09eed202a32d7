/*
 * Pairs a numeric id with a label for one sort option.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SortOptionDto(
    @SerializedName("id") val id: Int,
    @SerializedName("label") val label: String
)
