/*
 * Dialog button listener that only cancels the dialog it belongs to, holding a reference to the
 * settings activity that created it.
 */
package com.calritro.activities;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    CancelDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
