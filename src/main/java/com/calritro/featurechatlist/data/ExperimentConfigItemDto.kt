/*
 * Config for one experiment: an optional enabled flag and an optional list of sort options. Both
 * can be null, so callers must handle them.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExperimentConfigItemDto(
    @SerializedName("sortOptions") val sortOptions: List<SortOptionDto>?,
    @SerializedName("isEnabled") val isEnabled: Boolean?
)
