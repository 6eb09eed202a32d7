/*
 * Negative-button handler for the long-press delete dialog in CallHistoryAdapter; it cancels the
 * dialog so the order is kept.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

class CancelDeleteCheckedListener implements DialogInterface.OnClickListener {
    private final CallHistoryAdapter callHistoryAdapter;

    CancelDeleteCheckedListener(CallHistoryAdapter callHistoryAdapter) {
        this.callHistoryAdapter = callHistoryAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
