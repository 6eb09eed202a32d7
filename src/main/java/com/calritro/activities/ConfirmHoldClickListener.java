/*
 * Handles the confirm button of the low-balance popup: calls holdTeldetra with the listener's
 * activity and chat id, opens the add-money popup with an empty string and 0.0, then dismisses the
 * popup.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.view.View;

class ConfirmHoldClickListener implements View.OnClickListener {

    final Dialog dialog;
    final UnholdResponseListener listener;

    ConfirmHoldClickListener(UnholdResponseListener dialog, Dialog dialog2) {
        listener = dialog;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        try {
            // If this or the add-money call throws, the trace is printed and the popup stays open.
            TeldetraProfileWebViewActivity.holdTeldetra(listener.activity, listener.chatId);

            listener.activity.showAddMoneyPopup("", 0.0);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
