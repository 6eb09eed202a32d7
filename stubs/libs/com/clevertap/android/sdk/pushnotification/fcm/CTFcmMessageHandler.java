// Stand-in for CleverTap's CTFcmMessageHandler (see CleverTapAPI): shows a CleverTap push as a plain
// notification, its title and text taken from the "nt" and "nm" keys that the push handler reads.
package com.clevertap.android.sdk.pushnotification.fcm;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.pushnotification.NotificationInfo;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CTFcmMessageHandler {
    static final String CHANNEL_ID = "clevertap_notification";

    public boolean createNotification(Context context, RemoteMessage message) {
        if (context == null || message == null) return false;
        Map<String, String> data = message.getData();
        android.os.Bundle extras = new android.os.Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) extras.putString(e.getKey(), e.getValue());
        if (!NotificationInfo.from(extras).fromCleverTap) return false;
        String title = data.get("nt");
        String text = data.get("nm");
        if (title == null) title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return false;
        // No content intent is set, so tapping only dismisses the notification through
        // auto-cancel; the real handler opens the app and reports the click.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(("ct" + title + text).hashCode(), builder.build());
        return true;
    }
}
