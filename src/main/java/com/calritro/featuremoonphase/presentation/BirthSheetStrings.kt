package com.calritro.featuremoonphase.presentation

/**
 * Strings for the Moon Phase birth-details sheet.
 *
 * All fields default to empty.
 */
data class BirthSheetStrings(
    val title: String = "",
    val description: String = "",
    val warningUnlocked: String = "",
    val warningLocked: String = "",
    val labelDob: String = "",
    val labelTime: String = "",
    val labelPlace: String = "",
    val placeholderPlace: String = "",
    val ctaSave: String = "",
    val ctaConfirm: String = "",
    val ctaCancel: String = "",
    val ctaClose: String = "",
)
