/*
 * Holds a map from string keys to experiment config items. The whole map is null when the JSON
 * omits it.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExpConfigDataDto(
    @SerializedName("experimentConfigs") val experimentConfigs: Map<String, ExperimentConfigItemDto>?
)
