/*
 * Events fed to the view model's onIntent. ClaimToday pairs the day number, held as text, with a
 * numeric redeem id.
 */
package com.calritro.featureDralaVio.presentation

sealed interface DralaVioIntent {
    object RefreshIntent : DralaVioIntent
    data class ClaimToday(
        val dayNumber: String,
        val redeemId: Long,
    ) : DralaVioIntent

    object WalletClickedIntent : DralaVioIntent
    object BackPressedIntent : DralaVioIntent
    data class ScreenViewed(val source: String) : DralaVioIntent
}
