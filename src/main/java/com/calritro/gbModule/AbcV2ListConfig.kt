/*
 * Gson model holding an optional title and groupID; @Keep guards it against code shrinking.
 */
package com.calritro.gbModule

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AbcV2ListConfig(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("groupID")
    val groupID: String? = null
)
