/*
 * Dialog button listener that dismisses its dialog first and then calls applyTitle on the stored
 * activity with an empty string and false.
 */
package com.calritro.activities;

import android.content.DialogInterface;

class ResetDialogClickListener implements DialogInterface.OnClickListener {

    final TeldetraProfileWebViewActivity activity;

    ResetDialogClickListener(TeldetraProfileWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TeldetraProfileWebViewActivity.applyTitle(activity, "", false);
    }
}
