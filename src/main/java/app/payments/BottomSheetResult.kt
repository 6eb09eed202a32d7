/*
 * Carries a chosen string value, an optional integer id and an optional map of untyped extras.
 */
package app.payments

data class BottomSheetResult(
    val selectedValue: String,
    val selectedId: Int?,
    val additionalData: Map<*, *>?,
)
