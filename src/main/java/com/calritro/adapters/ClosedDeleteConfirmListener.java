/*
 * Positive button of the closed-order delete dialog: it dismisses the dialog, then asks the
 * adapter to delete the row at the position fixed when the dialog was built, reading the adapter's
 * list directly.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

import com.calritro.models.UserProfile;

class ClosedDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AllAstromallHistoryAdapter adapter;
    private final int position;

    ClosedDeleteConfirmListener(AllAstromallHistoryAdapter allAstromallHistoryAdapter, int position) {
        this.adapter = allAstromallHistoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        adapter.requestOrderDelete((UserProfile) adapter.items.get(position), position);
    }
}
