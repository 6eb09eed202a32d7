/*
 * Handles the cancel button of the low-balance popup: passes the listener's activity and chat id
 * to applyChatId, then dismisses the popup.
 */
package com.calritro.activities;

import android.app.Dialog;
import android.view.View;

class ReleaseHoldClickListener implements View.OnClickListener {

    final Dialog dialog;
    final UnholdResponseListener listener;

    ReleaseHoldClickListener(UnholdResponseListener dialog, Dialog dialog2) {
        listener = dialog;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        try {
            // If applyChatId throws, the trace is printed and the popup stays open.
            TeldetraProfileWebViewActivity.applyChatId(listener.activity, listener.chatId);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
