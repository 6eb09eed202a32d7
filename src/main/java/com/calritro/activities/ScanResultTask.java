/*
 * Runs on the UI thread once the media scanner has indexed a saved image. It opens a fresh image
 * source dialog, closes the preview dialog if it is still showing, and toasts the saved path.
 */
package com.calritro.activities;

import com.beldatix.calritro.R;
import com.calritro.utils.Utilities;

class ScanResultTask implements Runnable {
    final UserProfileActivity activity;
    final String path;


    ScanResultTask(UserProfileActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.showImageSourceDialog();
        if (activity.imageDialog != null && activity.imageDialog.isShowing()) {
            activity.imageDialog.dismiss();
        }
        Utilities.showShortToast(activity, activity.getString(R.string.downloaded_successfully) + path);
    }
}
