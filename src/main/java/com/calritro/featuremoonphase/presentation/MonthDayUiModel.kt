/*
 * One calendar day cell; only its cell colour may be null.
 */
package com.calritro.featuremoonphase.presentation

data class MonthDayUiModel(
    val day: Int,
    val cellColorHex: Long?,
    val textColorHex: Long,
    val isToday: Boolean = false,
    val isLocked: Boolean = false,
)
