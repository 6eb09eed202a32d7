// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging). The
// real one needs an initialised FirebaseApp and Google's servers to hand out a registration token; this
// one makes a token on the device and keeps it in the app's storage until it is deleted. As Firebase does,
// it starts with the app (see FirebaseInitProvider) and asks for the token at once, and a new token goes
// to the app's messaging service (its onNewToken).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private Context context;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Firebase's start with the app: messaging's auto-init asks for the token. */
    static void start(Context context) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.getToken();
    }

    private SharedPreferences kept() {
        return context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public synchronized Task<String> getToken() {
        String token = kept().getString("token", null);
        if (token == null) {
            String made = UUID.randomUUID().toString().replace("-", "");
            kept().edit().putString("token", made).apply();
            // the token comes back from Google's servers: the service gets it after the app's start
            new Handler(Looper.getMainLooper()).post(() -> FirebaseMessagingService.handNewToken(context, made));
            token = made;
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        kept().edit().remove("token").apply();
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forResult(null);
    }
}
