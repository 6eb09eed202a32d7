/*
 * One-off actions sent by the view model, which the activity turns into navigation, opening the
 * wallet or a long toast.
 */
package com.calritro.featureDralaVio.presentation

sealed interface DralaVioEffect {
    object NavigateBackEffect : DralaVioEffect
    object FinishEffect : DralaVioEffect
    object OpenWalletEffect : DralaVioEffect
    data class ShowError(val message: String) : DralaVioEffect
}
