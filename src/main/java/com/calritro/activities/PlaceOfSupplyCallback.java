/*
 * Receives the state picked in the place-of-supply sheet and stores it in the fragment. It then
 * rewrites the label by putting that state into the fragment's HTML template.
 */
package com.calritro.activities;

import android.text.Html;
import android.widget.TextView;

import app.payments.BottomSheetResult;

import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;

class PlaceOfSupplyCallback implements BottomSheetCallbackPlaceOfSupply {

    final QuickRechargeBottomSheetFragment fragment;
    final TextView placeOfSupplyText;

    PlaceOfSupplyCallback(QuickRechargeBottomSheetFragment fragment, TextView placeOfSupplyText) {
        this.fragment = fragment;
        this.placeOfSupplyText = placeOfSupplyText;
    }

    @Override
    public void onPlaceOfSupplySelected(BottomSheetResult result) {
        QuickRechargeBottomSheetFragment.setBillingState(this.fragment, result.getSelectedValue());

        // The label is updated only when it exists and both the stored state and the template are
        // non-blank.
        if (this.placeOfSupplyText != null && !Utilities.isNullOrBlank(QuickRechargeBottomSheetFragment.getBillingState(this.fragment)) && !Utilities.isNullOrBlank(QuickRechargeBottomSheetFragment.getStateTemplate(this.fragment))) {
            // Every {STATE} placeholder is replaced, e.g. template "Supply: {STATE}" with state
            // Goa gives "Supply: Goa".
            String html = QuickRechargeBottomSheetFragment.getStateTemplate(this.fragment).replace("{STATE}", QuickRechargeBottomSheetFragment.getBillingState(this.fragment));
            this.placeOfSupplyText.setText(Html.fromHtml(html, 0));
        }

    }

    @Override
    public void onDismiss() {

    }
}
