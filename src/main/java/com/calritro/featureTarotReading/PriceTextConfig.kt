/*
 * Parcelable styling for one price text: color code, strike-through flag, size, weight and text,
 * all nullable.
 */
package com.calritro.featureTarotReading

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceTextConfig(
    val colorCode: String?,
    val isStrikeThrough: Boolean?,
    val size: Int?,
    val text: String?,
    val weight: Int?
) : Parcelable
