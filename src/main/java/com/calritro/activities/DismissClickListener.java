/*
 * Dialog button listener that dismisses the dialog it was clicked in; it keeps the activity it was
 * built with.
 */
package com.calritro.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final TeldetraProfileWebViewActivity activity;

    DismissClickListener(TeldetraProfileWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
