/*
 * Title, icon and subtitle for a group, each a nullable string read from the JSON key of the same
 * name.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupConfigDto(
    @SerializedName("title") val title: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("subtitle") val subtitle: String?
)
