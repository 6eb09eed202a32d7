/*
 * Receives the state picked in the place-of-supply bottom sheet that TaxAwareCheckoutHandler
 * opens. It stores the state in the host view's stateName and rewrites the billing-state line from
 * the place-of-supply template.
 */
package com.calritro.fragments;

import android.text.Html;
import android.widget.TextView;

import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;

import app.payments.BottomSheetResult;

class PlaceOfSupplyCallback implements BottomSheetCallbackPlaceOfSupply {
    final TaxAwareCheckoutHandler handler;
    final TextView billingStateText;

    PlaceOfSupplyCallback(TaxAwareCheckoutHandler handler, TextView billingStateText) {
        this.handler = handler;
        this.billingStateText = billingStateText;
    }

    @Override
    public void onPlaceOfSupplySelected(BottomSheetResult result) {
        handler.host.stateName = result.getSelectedValue();
        // The text changes only when the view, the state and the template are all present. For
        // example, the template "Supply: {STATE}" with "Goa" renders "Supply: Goa".
        if (billingStateText != null && !Utilities.isNullOrBlank(handler.host.stateName) && !Utilities.isNullOrBlank(handler.host.placeOfSupplyHtml)) {
            billingStateText.setText(Html.fromHtml(handler.host.placeOfSupplyHtml.replace("{STATE}", handler.host.stateName), Html.FROM_HTML_MODE_LEGACY));
        }
    }
    @Override
    public void onDismiss() {}
}
