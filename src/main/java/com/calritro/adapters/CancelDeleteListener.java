/*
 * Negative-button handler for the delete-icon dialog in CallHistoryAdapter; it cancels the dialog
 * and leaves the order list as it is.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    private final CallHistoryAdapter callHistoryAdapter;

    CancelDeleteListener(CallHistoryAdapter callHistoryAdapter) {
        this.callHistoryAdapter = callHistoryAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
