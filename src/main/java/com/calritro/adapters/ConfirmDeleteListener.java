/*
 * Positive-button handler for the delete-icon dialog: it closes the dialog, then reads the order
 * at the captured position from the adapter's list at click time and passes both to deleteOrder.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

import com.calritro.models.TeldetraProfile;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final CallHistoryAdapter callHistoryAdapter;
    private final int position;

    ConfirmDeleteListener(CallHistoryAdapter callHistoryAdapter, int position) {
        this.callHistoryAdapter = callHistoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callHistoryAdapter.deleteOrder((TeldetraProfile) callHistoryAdapter.orders.get(position), position);
    }
}
