/*
 * Holds one calendar cell's day name, date number, colour values, label and selection and lock
 * flags.
 */
package com.calritro.featuremoonphase.presentation

data class CalendarDayUiModel(
    val dayName: String,
    val date: Int,
    val containerColorHex: Long,
    val textColorHex: Long,
    val dateLabel: String = "",
    val isSelected: Boolean = false,
    val isLocked: Boolean = false,
)
