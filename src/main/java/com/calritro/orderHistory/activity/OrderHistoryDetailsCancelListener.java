/*
 * Dialog button handler that only cancels the dialog, leaving the details activity's state
 * unchanged.
 */
package com.calritro.orderHistory.activity;

import android.content.DialogInterface;

class OrderHistoryDetailsCancelListener implements DialogInterface.OnClickListener {
    final OrderHistoryDetails this$0;

    OrderHistoryDetailsCancelListener(OrderHistoryDetails this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
