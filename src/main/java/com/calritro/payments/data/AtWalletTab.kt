/*
 * Describes the wallet tab with a title, a new-badge flag and a default-open flag, but no bullet
 * points or subheading.
 */
package com.calritro.payments.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AtWalletTab(
    @SerializedName("shouldShowNewBadge")
    val shouldShowNewBadge: Boolean? = false,

    @SerializedName("tabTitle")
    val tabTitle: String? = "",

    @SerializedName("toOpenDefault")
    val toOpenDefault: Boolean? = false
) : Serializable
