/*
 * Holds bottom sheet texts and bullet points; all six fields lack defaults.
 */
package ams.domain

data class BottomSheetConfigDomain(
    val sheetTitle: String,
    val sheetSubTitle: String,
    val sheetIcon: String,
    val ctaText: String,
    val footerText: String,
    val bulletPoints: List<String>
)
