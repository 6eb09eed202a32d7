package com.calritro.featureTeldetraBasedOnCategory.ui

import androidx.compose.runtime.MutableState

/**
 * Utility function to show content effect
 */
suspend fun ShowContentEffect(showContentEffectFlag: MutableState<Boolean>) {
    // The flag is only ever set to true here.
    TeldetraListBasedOnCategory.setSortFlagState(showContentEffectFlag, true)
}
