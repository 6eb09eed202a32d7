/*
 * Holds the home page's colours and display flags as a Parcelable value with built-in defaults.
 */
package com.calritro.featurechatlist.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Colours are hex strings, and every parameter has a default, so any value left out falls back to
 * it.
 */
@Parcelize
data class LumusHomePageDesignConfigDomain(
    val version: Int = 1,
    val backdropColorCode: String = "#FAF8FF",
    val tintColorCode: String = "#936EB1",
    val walletButtonBackgroundColorCode: String = "#F5F0FF",
    val regularizeTitle: Boolean = false,
    val isToHideSubtitle: Boolean = false,
    val isToHideIcons: Boolean = false,
): Parcelable
