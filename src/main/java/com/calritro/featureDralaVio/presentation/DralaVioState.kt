/*
 * Holds one immutable snapshot of display state: loading and claiming flags, an optional error, a
 * list of day models, and a wallet balance and amounts kept both as numbers and as preformatted
 * strings.
 */
package com.calritro.featureDralaVio.presentation

import app.deals.DayUiModel

/**
 * Defaults set isLoading to true with empty strings and lists, so a new instance reads as loading
 * with nothing to show; since every field is val, changes require copy.
 */
data class DralaVioState(
    val isLoading: Boolean = true,
    val isClaiming: Boolean = false,
    val coinAnimationTrigger: Int = 0,
    val error: String? = null,

    // Days grid
    val todayDay: String = "",
    val days: List<DayUiModel> = emptyList(),

    // Wallet
    val walletBalance: Double = 0.0,
    val walletBalanceString: String = "",
    val currencySymbol: String = "₹",

    // Labels
    val featureName: String = "Daily Streak",
    val subtitle: String = "",
    val earnedAmount: Int = 0,
    val earnedString: String = "",
    val totalAmount: Int = 0,
    val totalPoolString: String = "",
    val filledPercent: Int = 0,
    val footerText: String = "",
    val progressBarTitle: String = ""
)
