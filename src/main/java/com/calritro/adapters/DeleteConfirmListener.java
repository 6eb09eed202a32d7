/*
 * OK button of the delete-icon confirmation dialog: it dismisses the dialog, then asks the adapter
 * to delete the row at the position fixed when the dialog was built, reading the adapter's list
 * directly.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

import com.calritro.models.UserProfile;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(AllAstromallHistoryAdapter allAstromallHistoryAdapter, int position) {
        this.adapter = allAstromallHistoryAdapter;
        this.position = position;
    }

    final AllAstromallHistoryAdapter adapter;
    private final int position;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        adapter.requestOrderDelete((UserProfile) adapter.items.get(position), position);
    }
}
