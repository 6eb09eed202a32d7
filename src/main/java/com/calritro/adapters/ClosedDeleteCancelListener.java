/*
 * Negative button of the closed-order delete dialog: it only dismisses the dialog and deletes
 * nothing.
 */
package com.calritro.adapters;

import android.content.DialogInterface;

class ClosedDeleteCancelListener implements DialogInterface.OnClickListener {

    final AllAstromallHistoryAdapter adapter;

    ClosedDeleteCancelListener(AllAstromallHistoryAdapter allAstromallHistoryAdapter) {
        this.adapter = allAstromallHistoryAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
