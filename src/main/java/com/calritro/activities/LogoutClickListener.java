package com.calritro.activities;

import android.content.DialogInterface;
import android.os.Handler;

import com.beldatix.calritro.R;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;

    LogoutClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loader is shown only while the activity is alive. Analytics and logout run either
        // way.
        if (!this.settingActivity.isFinishing() && !this.settingActivity.isDestroyed()) {
            LoaderDialogHelper.showLoader(this.settingActivity, this.settingActivity.getResources().getString(R.string.loading_dialogue));
        }

        Utilities.logEmptyEvent(this.settingActivity, "Logout", "setting");
        Utilities.logFirebaseContentType(SettingActivity.getFirebaseAnalytics(this.settingActivity), this.settingActivity, "Logout", "setting");
        // Token work gets its own thread. Logout follows 2000 ms later through a Handler on the
        // current thread's looper, and waits for that thread before ending the process.
        Thread thread = new Thread(new ClearTokenRunnable(this));
        thread.start();
        (new Handler()).postDelayed(new LogoutRunnable(this, dialog, thread), 2000L);
    }
}
