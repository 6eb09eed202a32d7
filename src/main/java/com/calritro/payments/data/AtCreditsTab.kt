/*
 * Describes one credits tab with a title, subheading, bullet points, a new-badge flag and whether
 * it opens by default; Serializable lets instances pass through Java serialization.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An explicit JSON null still overrides each default, so readers must handle null values.
 */
@Keep
data class AtCreditsTab(
    @SerializedName("bulletPoints")
    val bulletPoints: List<String>? = emptyList(),

    @SerializedName("shouldShowNewBadge")
    val shouldShowNewBadge: Boolean? = false,

    @SerializedName("tabTitle")
    val tabTitle: String? = "",

    @SerializedName("tabSubHeading")
    val tabSubHeading: String? = "",

    @SerializedName("toOpenDefault")
    val toOpenDefault: Boolean? = false

) : Serializable
