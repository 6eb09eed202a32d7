/*
 * Deletes the Firebase Messaging token and blocks its own thread until the delete task ends, which
 * is why it runs off the main thread; failures are only printed.
 */
package com.calritro.activities;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

class ClearTokenRunnable implements Runnable {

    final LogoutClickListener listener;

    ClearTokenRunnable(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Tasks.await(FirebaseMessaging.getInstance().deleteToken());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
