/*
 * Trial description with non-null fields that can be passed through Bundles or Intents.
 */
package com.calritro.featureinsights.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaywallTrial(
    val duration: Int,
    val unit: String,
    val displayText: String
) : Parcelable
