/*
 * Describes the confirm-before-leaving alert for a chat in progress, with a default for every
 * field.
 */
package com.calritro.featurechatexitpopup

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Defaults put Yes on the left button, No on the right.
 */
@StabilityInferred(parameters = 0)
@Keep
data class PopUpDetailsOnUserExit(
    val isToShowAlert: Boolean = true,
    val thresholdTime: Int = 200,
    val alertTitle: String = "Alert",
    val alertBody: String = "Are you sure you want to go back? \n The chat will still be in progress.",
    val rightButtonTitle: String = "No",
    val leftButtonTitle: String = "Yes",
)
