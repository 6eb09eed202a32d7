/*
 * Cancel button of the delete-icon confirmation dialog: it only dismisses the dialog, so the order
 * and its row stay as they are.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    DeleteCancelListener(AllAstromallHistoryAdapter allAstromallHistoryAdapter) {
        this.adapter = allAstromallHistoryAdapter;
    }

    final AllAstromallHistoryAdapter adapter;


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
