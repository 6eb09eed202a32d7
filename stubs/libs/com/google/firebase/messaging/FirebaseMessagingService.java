// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (see FirebaseMessaging): a Service whose
// onMessageReceived/onNewToken the app overrides; pushes are handed to it by whoever delivers them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
