/*
 * Gson-bound response model for a banner list: a wrapper holding a status string and a list of
 * banner entries, each with link, timing, product, targeting and per-platform fields. Every
 * property is nullable with a null default, so a missing JSON key leaves null rather than failing
 * deserialization. RitualsBannerMapper reads these values and turns them into non-null domain
 * types.
 */
package com.calritro.featureRituals.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RitualsBannerDTO(
    @SerializedName("data")
    val `data`: List<Data?>? = null,
    @SerializedName("status")
    val status: String? = null
) {
    
    /**
     * The isForAndroid, isForIos and isForWeb flags are regrouped by the mapper into a single
     * platform-support value.
     */
    @Keep
    data class Data(
        @SerializedName("creationTime")
        val creationTime: Long? = null,
        @SerializedName("deepLinkUrl")
        val deepLinkUrl: String? = null,
        @SerializedName("endTime")
        val endTime: Long? = null,
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("isActive")
        val isActive: Boolean? = null,
        @SerializedName("isForAndroid")
        val isForAndroid: Boolean? = null,
        @SerializedName("isForIos")
        val isForIos: Boolean? = null,
        @SerializedName("isForWeb")
        val isForWeb: Boolean? = null,
        @SerializedName("productId")
        val productId: Long? = null,
        @SerializedName("productTagId")
        val productTagId: Long? = null,
        @SerializedName("productTypeId")
        val productTypeId: Long? = null,
        @SerializedName("sequence")
        val sequence: Long? = null,
        @SerializedName("startTime")
        val startTime: Long? = null,
        @SerializedName("targetingRules")
        val targetingRules: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("updationTime")
        val updationTime: Long? = null,
        @SerializedName("url")
        val url: String? = null
    )
}
