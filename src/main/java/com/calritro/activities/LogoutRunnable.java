/*
 * Completes logout in a fixed order. It calls the settings activity's silent logout for other
 * devices, records an Adjust event, cancels the dialog, logs out of AccountKit, clears the stored
 * logout data and disables ProductType. It then starts the splash screen as a fresh task and
 * closes every activity of this affinity.
 */
package com.calritro.activities;

import android.content.DialogInterface;
import android.content.Intent;

import product.ProductType;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.accountkit.AccountKit;
import com.calritro.utils.AppConstants;
import com.calritro.utils.DateUtils2;

/**
 * Posted 2000 ms after the logout click on the main thread. It waits for the token thread before
 * ending the process.
 */
class LogoutRunnable implements Runnable {

    final LogoutClickListener listener;
    final DialogInterface dialog;
    /**
     * The thread running ClearTokenRunnable; it is joined before exit so the token deletion is not
     * cut short.
     */
    final Thread tokenThread;

    LogoutRunnable(LogoutClickListener listener, DialogInterface dialog, Thread tokenThread) {
        this.listener = listener;
        this.dialog = dialog;
        this.tokenThread = tokenThread;
    }

    @Override
    public void run() {
        SettingActivity.callLogoutOtherDevicesSilently(this.listener.settingActivity);
        AdjustEvent event = new AdjustEvent("EVENT_TOKEN");
        event.addCallbackParameter("Content Type", "setting");
        Adjust.trackEvent(event);
        this.dialog.cancel();
        AccountKit.logOut();
        // Clears the data kept under LOGOUT_KEY in the settings activity's preferences before the
        // restart.
        DateUtils2.INSTANCE.clear(SettingActivity.getPrefs(this.listener.settingActivity), AppConstants.LOGOUT_KEY);
        ProductType.setEnabled(false);
        Intent intent = new Intent(this.listener.settingActivity, SplashActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so the splash screen starts as the
        // sole activity of a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.listener.settingActivity.startActivity(intent);
        this.listener.settingActivity.finishAffinity();
        try {
            // Blocks the main thread until token deletion finishes; if interrupted, the trace is
            // printed and exit still follows.
            this.tokenThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Ends the process once the token is cleared, so nothing after this line runs.
        System.exit(0);
    }
}
