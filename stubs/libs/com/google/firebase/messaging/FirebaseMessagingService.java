// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (see FirebaseMessaging): a Service whose
// onMessageReceived/onNewToken the app overrides; pushes are handed to it by whoever delivers them, a new
// token by FirebaseMessaging.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    /**
     * A new token to the app's messaging service (the one the manifest names for MESSAGING_EVENT). On a
     * phone the system runs the service for Firebase's intent; here it is made and run for the token.
     */
    static void handNewToken(Context context, String token) {
        ResolveInfo info = context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (info == null) return;
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class.forName(info.serviceInfo.name)
                    .getDeclaredConstructor().newInstance();
            service.attachBaseContext(context);
            service.onCreate();
            service.onNewToken(token);
            service.onDestroy();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
