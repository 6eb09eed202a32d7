/*
 * Confirm-button handler for the delete dialog: it cancels the dialog first, then asks the details
 * activity to delete the message.
 */
package com.calritro.orderHistory.activity;

import android.content.DialogInterface;

class OrderHistoryDetailsDeleteListener implements DialogInterface.OnClickListener {
    final OrderHistoryDetails this$0;

    OrderHistoryDetailsDeleteListener(OrderHistoryDetails this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.this$0.deleteMessage();
    }
}
