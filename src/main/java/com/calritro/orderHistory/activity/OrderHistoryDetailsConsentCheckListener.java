/*
 * Reacts to toggles of the marketing-consent checkbox. Each change stores the new checked state on
 * the details activity, then calls the activity's onViewClick with the review view captured by the
 * response listener.
 */
package com.calritro.orderHistory.activity;

import android.widget.CompoundButton;

class OrderHistoryDetailsConsentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderHistoryDetailsResponseListener this$1;

    OrderHistoryDetailsConsentCheckListener(OrderHistoryDetailsResponseListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OrderHistoryDetails.setConsentGiven(this.this$1.this$0, isChecked);
        OrderHistoryDetails.onViewClick(this.this$1.this$0, this.this$1.val$mReview);
    }
}
