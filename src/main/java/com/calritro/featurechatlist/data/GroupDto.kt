/*
 * Holds one group as Gson reads it from JSON: its id, sort order, display text, icon and a nested
 * section config.
 */
package com.calritro.featurechatlist.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must expect null for any key the JSON leaves out.
 */
@Keep
data class GroupDto(
    @SerializedName("id")    val id: Long?,
    @SerializedName("order") val order: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("icon")  val icon: String?,
    @SerializedName("subtitle")  val subtitle: String?,
    @SerializedName("sectionConfig")  val sectionConfig: SectionConfigDto?,
)
