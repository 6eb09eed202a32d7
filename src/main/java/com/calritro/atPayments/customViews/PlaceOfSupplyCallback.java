/*
 * Receives the state picked in the place-of-supply bottom sheet and stores it on the owning
 * QuickRechargeBottomView. It then redraws that view's billing-state label by putting the state
 * into the server's HTML template. Dismissing the sheet changes nothing.
 */
package com.calritro.atPayments.customViews;

import android.text.Html;

import app.payments.BottomSheetResult;

import com.calritro.payments.BottomSheetCallbackPlaceOfSupply;
import com.calritro.utils.Utilities;

class PlaceOfSupplyCallback implements BottomSheetCallbackPlaceOfSupply {
    final QuickRechargeBottomView quickRechargeBottomView;

    PlaceOfSupplyCallback(QuickRechargeBottomView quickRechargeBottomView) {
        this.quickRechargeBottomView = quickRechargeBottomView;
    }

    @Override
    public void onPlaceOfSupplySelected(BottomSheetResult bottomSheetResult) {
        // The state is saved before the checks below, so a blank pick still replaces the stored
        // state while the label keeps its old text.
        QuickRechargeBottomView.setSelectedState(quickRechargeBottomView, bottomSheetResult.getSelectedValue());
        if (quickRechargeBottomView.billingStateTv != null && !Utilities.isNullOrBlank(QuickRechargeBottomView.getSelectedState(quickRechargeBottomView)) && !Utilities.isNullOrBlank(QuickRechargeBottomView.getPlaceOfSupplyText(quickRechargeBottomView))) {
            quickRechargeBottomView.billingStateTv.setText(
                    Html.fromHtml(QuickRechargeBottomView.getPlaceOfSupplyText(quickRechargeBottomView).replace("{STATE}", QuickRechargeBottomView.getSelectedState(quickRechargeBottomView)), Html.FROM_HTML_MODE_LEGACY)
            );
        }
    }

    @Override
    public void onDismiss() {

    }
}
