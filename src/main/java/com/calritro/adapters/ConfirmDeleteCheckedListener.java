/*
 * Positive-button handler for the long-press delete dialog: it cancels the dialog, then reads the
 * order at the stored position from the adapter's list and passes it to deleteOrder. The position
 * is fixed when the dialog is built.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

import com.calritro.models.TeldetraProfile;

class ConfirmDeleteCheckedListener implements DialogInterface.OnClickListener {
    private final CallHistoryAdapter callHistoryAdapter;
    private final int position;

    ConfirmDeleteCheckedListener(CallHistoryAdapter callHistoryAdapter, int position) {
        this.callHistoryAdapter = callHistoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callHistoryAdapter.deleteOrder((TeldetraProfile) callHistoryAdapter.orders.get(position), position);
    }
}
