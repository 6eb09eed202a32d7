/*
 * Rings the device and shows a full-screen, top-priority chat-request notification, and runs as a
 * foreground service while it does. onStartCommand starts the ringtone, schedules a call to
 * onDestroy 45 seconds later, copies the intent extras into fields and then calls
 * showIncomingCallNotification. That method reads those fields to build the Answer and Decline
 * intents and a custom layout with a circular picture, then calls startForeground. Vibration
 * starts last, and only in vibrate ringer mode. onDestroy stops the ringtone and vibration and
 * calls HandlerHelper.release.
 */
package com.calritro.videoAstromall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.calritro.chatModule.AcceptChatInterfaceActvity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import util.HandlerHelper;

public class ChatNotificationService extends Service implements MediaPlayer.OnPreparedListener {
    /**
     * Both flags are set from the ringer mode on each start with extras; vibrateEnabled decides
     * whether the repeating vibration pattern starts.
     */
    private boolean soundEnabled = false, vibrateEnabled = false;
    private Uri ringtoneUri;
    /**
     * Kept as a field so onDestroy can stop the tone that playRingtone started.
     */
    private Ringtone ringtone;
    /**
     * Set only when vibrate mode starts the pattern; stopVibration cancels it and resets it to
     * null, so a second stop call does nothing.
     */
    private Vibrator vibrator;
    private Runnable pendingTask;
    private AudioManager audioManager;
    private CleverTapAPI cleverTap;


    /**
     * callType, picUrl, chatOrderId, teldetraId and teldetraName are refilled from the start
     * intent whenever it has extras. showIncomingCallNotification copies them into both action
     * intents. An absent extra resets a string field to empty and an id field to 0.
     */
    String callType = "";
    private String picUrl = "";
    private long chatOrderId;

    private long teldetraId;

    private String teldetraName = "";

    /**
     * Returns a new ARGB_8888 bitmap of the same size, keeping only the pixels inside the ellipse
     * inscribed in its bounds, and recycles the input, so callers must not use the passed bitmap
     * afterwards. The oval is drawn opaque first, and SRC_IN then keeps the source pixels only
     * where the oval has alpha, so the red never shows. The result is a true circle only for
     * square input: a 200x100 picture becomes a horizontal ellipse. A null bitmap throws at
     * getWidth.
     */
    private Bitmap makeCircular(Bitmap bitmap) {
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(circleBitmap);
        Paint p = new Paint();
        final Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(r);
        final int color = Color.RED;
        p.setAntiAlias(true);

        // Starts from full transparency, so the corners outside the oval stay empty after
        // compositing.
        c.drawARGB(0, 0, 0, 0);
        p.setColor(color);
        c.drawOval(rectF, p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, r, r, p);
        bitmap.recycle();

        return circleBitmap;
    }

    private void stopAlerts() {

    }

    /**
     * Builds the chat-request notification from the fields set in onStartCommand and promotes the
     * service to foreground with it. One millisecond-based id is used as the notification id and
     * as the request code of both PendingIntents, and it is passed as an extra so that the target
     * activities receive it.
     */
    private void showIncomingCallNotification() {
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative.
        int notificationId = (int) System.currentTimeMillis();

        // This intent targets RejectChatActivity; it backs the Decline button through
        // rejectPendingIntent.
        Intent acceptAction = new Intent(this, RejectChatActivity.class);
        acceptAction.putExtra("pic", picUrl);
        acceptAction.putExtra("teldetra_id", teldetraId);
        acceptAction.putExtra("teldetra_name", teldetraName);

        acceptAction.putExtra("type", callType);
        acceptAction.putExtra("chatorder_id", chatOrderId);
        acceptAction.putExtra("notificationId", notificationId);
        acceptAction.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int version = Build.VERSION.SDK_INT;
        // Both PendingIntents use the same request code but target different activity classes, so
        // the system keeps them distinct. FLAG_UPDATE_CURRENT only refreshes the extras of a
        // matching one.
        PendingIntent rejectPendingIntent = PendingIntent.getActivity(this, notificationId, acceptAction, PendingIntent.
                FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


        Intent secondAction = new Intent(this, AcceptChatInterfaceActvity.class);
        secondAction.putExtra("pic", picUrl);
        secondAction.putExtra("name", teldetraName);
        secondAction.putExtra("type", callType);
        secondAction.putExtra("chatorder_id", chatOrderId);
        secondAction.putExtra("teldetra_id", teldetraId);
        secondAction.putExtra("teldetra_name", teldetraName);
        secondAction.putExtra("notificationId", notificationId);
        secondAction.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent secondActionIntent = PendingIntent.getActivity(this, notificationId, secondAction, PendingIntent.
                FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = getString(R.string.chat_notification_channel_id);

        // Notification channels exist only from API 26. Re-creating an existing channel id updates
        // just its name and description, so changes to the sound, importance or vibration below
        // reach devices that already have the channel only if the id changes.
        if (version >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(channelId,
                    getString(R.string.chat_notification_channel_name),
                    NotificationManager.IMPORTANCE_MAX);

            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), att);
            mNotificationManager.createNotificationChannel(mChannel);

        }


        // PRIORITY_MAX and the call category set how urgent the notification is on pre-O devices,
        // where no channel applies. The full-screen intent uses the Answer PendingIntent, so the
        // system can open AcceptChatInterfaceActvity directly when the device is locked.
        // setOnlyAlertOnce stops re-alerting when the same id is posted again.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(teldetraName)
                .setContentText("Incoming chat request")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory("call")
                .setSmallIcon(R.drawable.raldevo_notification)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroup("false")
                .setOngoing(false)
                .setFullScreenIntent(secondActionIntent, true);


        RemoteViews notificationLayout =
                new RemoteViews(getPackageName(), R.layout.voip_custom_notif_expanded);
        RemoteViews notificationLayoutExpanded =
                new RemoteViews(getPackageName(), R.layout.voip_custom_notif_expanded);

        // The download runs on a worker thread because onStartCommand, and so this method, runs on
        // the main thread, where network access throws. If the worker is still running after the
        // wait, or it returned null, loaded[0] is null and the catch falls back to the launcher
        // icon. A result that arrives later is ignored.
        if (picUrl != null && !picUrl.isEmpty()) {
            try {
                // A one-element array lets the anonymous Runnable hand back its result, because
                // captured locals must be effectively final.
                final Bitmap[] loaded = new Bitmap[1];
                Thread loader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loaded[0] = loadCircularBitmap(picUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                loader.start();
                // Bounded, so a slow download cannot hold back startForeground below.
                loader.join(3000);
                // Throwing sends a timeout or a failed download into the same launcher-icon
                // fallback as any other error.
                if (loaded[0] == null) {
                    throw new IOException("Picture not loaded");
                }
                notificationLayoutExpanded.setImageViewBitmap(R.id.app_icon,
                        loaded[0]
                );

                notificationLayout.setImageViewBitmap(R.id.app_icon, loaded[0]);



            } catch (Exception e) {
                e.toString();
                // The icon is decoded afresh for each view because makeCircular recycles its
                // input, so a decoded bitmap cannot be passed to it twice.
                notificationLayoutExpanded.setImageViewBitmap(R.id.app_icon,
                        makeCircular(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));

                notificationLayout.setImageViewBitmap(R.id.app_icon, makeCircular(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            }
        } else {
            notificationLayoutExpanded.setImageViewBitmap(R.id.app_icon, makeCircular(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            notificationLayout.setImageViewBitmap(R.id.app_icon, makeCircular(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
        }
        // Html.fromHtml interprets markup, so tags in teldetra_name appear as styling rather than
        // as literal text.
        notificationLayout.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(teldetraName));
        notificationLayout.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml("Incoming chat request"));

        notificationLayoutExpanded.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(teldetraName));
        notificationLayoutExpanded.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml("Incoming chat request"));


        // One RemoteViews serves as both the collapsed and the expanded content, and
        // DecoratedCustomViewStyle wraps it in the system header.
        notificationBuilder.setCustomContentView(notificationLayoutExpanded);
        notificationBuilder.setCustomBigContentView(notificationLayoutExpanded);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());


        // Answer fires the same activity intent as the full-screen intent; Decline opens
        // RejectChatActivity, which stops this service.
        notificationLayoutExpanded.setOnClickPendingIntent(R.id.tv_answer, secondActionIntent);
        notificationLayoutExpanded.setOnClickPendingIntent(R.id.tv_decline, rejectPendingIntent);

        notificationBuilder.setAutoCancel(true);

        Notification notificationCompat = notificationBuilder.build();

        // An analytics event is pushed every time a notification is built, before the service goes
        // to foreground.
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("source", "chat_call_kit");
        cleverTap.pushEvent("chat_notification_service", eventProperty);


        // On API 29 and later an explicit foreground service type is passed; the platform throws
        // if the manifest entry for this service does not declare that type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notificationCompat, 4);

        } else {
            startForeground(notificationId, notificationCompat);
        }


    }

    /**
     * Downloads the image at bitmapUrl and crops it with makeCircular. It blocks on the network,
     * so it must run off the main thread, as its caller does. A malformed URL or a connect or read
     * failure is an IOException and yields null. A body that does not decode makes decodeStream
     * return null, and makeCircular then throws a NullPointerException that reaches the caller's
     * catch.
     */
    public Bitmap loadCircularBitmap(String bitmapUrl) {
        URL myFileUrl = null;
        Bitmap bmImg = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            myFileUrl = new URL(bitmapUrl);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myFileUrl.openConnection());
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            Bitmap imgMap = BitmapFactory.decodeStream(is);
            bmImg = makeCircular(imgMap);

        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
        } finally {
            // The stream is closed and the connection dropped on every path, including after a
            // failed read.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmImg;
    }


    /**
     * Uses the first non-null of: the user's ringtone, the TYPE_ALL default, and the first valid
     * ringtone. If getRingtone returns null, play throws and the catch leaves the service running
     * without sound.
     */
    private void playRingtone() {

        try {
            ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }

            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getValidRingtoneUri(this);
            }

            ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
            ringtone.play();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopVibration() {
        try {
            if (vibrator != null) {
                if (vibrator.hasVibrator()) {
                    vibrator.cancel();
                }
                vibrator = null;
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * onDestroy is also called directly by the 45-second timeout runnable, and stopSelf then makes
     * the system call it again. For that reason the ringtone step checks isPlaying and
     * stopVibration checks for null before stopping.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopSelf();
        try {
            if (ringtone != null) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            HandlerHelper.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        stopAlerts();

        stopVibration();


    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system passes when it restarts this sticky service after
        // killing it; nothing rings and no notification is posted.
        if (intent == null) {
            return START_STICKY;
        }

        // Ringing starts before the extras are read, so it happens even when the intent carries no
        // extras.
        playRingtone();


        Handler handler = HandlerHelper.getHandler(pendingTask);

        // After 45000 ms this calls onDestroy, which leaves the foreground, requests stopSelf and
        // silences the ringtone and vibration.
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                onDestroy();
            }
        };

        // stop ringing after 45 seconds
        handler.postDelayed(runnableCode, 45000);

        if (intent.getExtras() != null) {

            if (intent.hasExtra("type")){
                callType = intent.getStringExtra("type");
            }else{
                callType = "";
            }
            if (intent.hasExtra("pic")){
                picUrl = intent.getStringExtra("pic");
            }else{
                picUrl = "";
            }

            // A present key yields its value, or -1 if it is not stored as a long. An absent key
            // yields 0. The same holds for teldetra_id below.
            if (intent.hasExtra("chatorder_id")){
                chatOrderId = intent.getLongExtra("chatorder_id",-1);
            }else{
                chatOrderId = 0;
            }

            if (intent.hasExtra("teldetra_id")){
                teldetraId = intent.getLongExtra("teldetra_id",-1);
            }else{
                teldetraId = 0;
            }

            if (intent.hasExtra("teldetra_name")){
                teldetraName = intent.getStringExtra("teldetra_name");
            }else{
                teldetraName = "";
            }

            new StringBuilder().append(teldetraName).append("<>").append(teldetraId).append("<><>").append(chatOrderId).append("<>").append(picUrl);

            try{
                // Failures here are printed and swallowed, so the vibration setup below still
                // runs.
                showIncomingCallNotification();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            try {
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                vibrateEnabled = false;
                if (audioManager != null) {
                    // For example, RINGER_MODE_VIBRATE sets vibrateEnabled and starts the pattern;
                    // NORMAL and SILENT leave it false, as it was reset just above.
                    switch (audioManager.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            soundEnabled = false;
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            soundEnabled = true;
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            soundEnabled = false;
                            vibrateEnabled = true;
                            break;
                    }
                }
                if (vibrateEnabled) {
                    vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // The first entry is a wait and the entries then alternate on and off, so with
                    // every value at 1000 the device buzzes one second on and one second off.
                    long[] m_Pattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
                    // repeat the pattern from index 0 until cancelled
                    vibrator.vibrate(m_Pattern, 0);
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // START_STICKY asks the system to recreate the service after a kill, passing the null
        // intent handled at the top.
        return START_STICKY;
    }
}
