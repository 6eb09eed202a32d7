/*
 * Callback for a place-of-supply bottom sheet that reports either a selection or a dismissal.
 */
package com.calritro.payments

import app.payments.BottomSheetResult

interface BottomSheetCallbackPlaceOfSupply {
    fun onPlaceOfSupplySelected(bottomSheetResult : BottomSheetResult)
    fun onDismiss()
}
