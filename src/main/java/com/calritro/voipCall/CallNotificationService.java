/*
 * Rings for an incoming VoIP call and shows it as a full-screen call notification from a
 * foreground service. onStartCommand starts the default ringtone, schedules a 45-second teardown
 * and copies the call details from the start intent's extras into fields. showCallNotification
 * then builds answer and decline PendingIntents carrying those details and moves the service to
 * the foreground; in vibrate ringer mode a repeating vibration also starts. When a picture URL is
 * given, a worker thread downloads and circle-crops the avatar, and reposts the notification only
 * while shownNotificationId still holds that notification's id. onDestroy resets that id and stops
 * the foreground state, ringtone, handler and vibration.
 */
package com.calritro.voipCall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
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
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.paytm.pgsdk.R;
import com.calritro.chatChildCall.AcceptChatChildCallActivity;
import com.calritro.controller.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import callutils.HandlerUtils;

public class CallNotificationService extends Service implements MediaPlayer.OnPreparedListener {
    private String channelId = AppController.getInstance().getAppContext().getString(R.string.app_name) + "CallChannel";
    private String channelName = AppController.getInstance().getAppContext().getString(R.string.app_name) + "Call Channel";
    private AudioManager audioManager;
    private boolean normalRingerMode=false;
    /**
     * Recomputed on each start from the device ringer mode; only when it is true does
     * onStartCommand start a vibration.
     */
    private boolean vibrateRingerMode=false;
    /**
     * Non-null only while a vibration started here may still run; stopVibration cancels it and
     * sets it to null, so later calls do nothing.
     */
    private Vibrator vibrator;
    String callType = "";
    /**
     * Copied from the start intent's extras in onStartCommand, each set to an empty string when
     * its extra is absent, and sent on as extras to the answer and decline screens.
     */
    private String callerName = "",picUrl="",title="",networkType="",networkStrength="",callId="",fromId="";
    /**
     * When true, answering opens the chat-child accept screen and the decline button is hidden.
     */
    private boolean isChildCall;

    /**
     * Clips the bitmap to the oval that fits inside its bounds. An opaque oval is drawn on a
     * transparent canvas, then SRC_IN keeps source pixels only where that oval has alpha, so the
     * corners stay transparent. The fill colour never shows; only its alpha counts. A 200×200
     * input gives a 200-pixel circle, while a 300×200 input gives an ellipse.
     */
    private Bitmap makeCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final int color = Color.RED;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The input is recycled here, so callers must not draw or read it after this returns.
        bitmap.recycle();

        return output;
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Must run after onStartCommand has filled the call fields, because every extra and text here
     * is read from them. Both PendingIntents use the same request code but target different
     * activity classes, so they count as distinct and neither overwrites the other.
     */
    private void showCallNotification() {
        // This is the current time in milliseconds truncated to an int, so it may be negative. It
        // serves as the notification id, the PendingIntent request code and the foreground id, and
        // is sent as the notificationId extra.
        int not_id = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, RejectVoipActivity.class);
        intent.putExtra("pic", picUrl);
        intent.putExtra("name", callerName);
        intent.putExtra("type", callType);
        intent.putExtra("title", title);
        intent.putExtra("callId",callId);
        intent.putExtra("networkType",networkType);
        intent.putExtra("networkStrength",networkStrength);
        intent.putExtra("notificationId",not_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT refreshes the extras of an equal existing PendingIntent; an explicit
        // mutability flag is required from Android 12 on.
        PendingIntent contentIntent = PendingIntent.getActivity(this, not_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent intent1 ;
        if (!isChildCall) {
           intent1 = new Intent(this, AcceptVoipCallIntefaceActivity.class);
        }else {
            intent1 = new Intent(this, AcceptChatChildCallActivity.class);
        }
        intent1.putExtra("pic", picUrl);
        intent1.putExtra("name", callerName);
        intent1.putExtra("type", callType);
        intent1.putExtra("title", title);
        intent1.putExtra("callId",callId);
        // Only the answer intent carries fromId.
        intent1.putExtra("fromId",fromId);
        intent1.putExtra("networkType",networkType);
        intent1.putExtra("networkStrength",networkStrength);
        intent1.putExtra("notificationId",not_id);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentAcceptIntent = PendingIntent.getActivity(this, not_id, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = getString(com.beldatix.calritro.R.string.voip_notification_channel_id);
        String CHANNEL_NAME = getString(com.beldatix.calritro.R.string.voip_notification_channel_name);
        int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_MAX;
        // Notification channels exist only from Android 8.0; on older versions the builder's
        // PRIORITY_MAX plays that role.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel NotificationChanel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    CHANNEL_NAME,
                    IMPORTANCE_HIGH
            );
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            NotificationChanel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationChanel.enableLights(true);
            NotificationChanel.enableVibration(true);
            Uri soundUri = Uri.parse("android.resource://com.beldatix.calritro/2131886147");
            NotificationChanel.setSound(soundUri, audioAttributes);

            // Creating a channel whose id already exists is allowed, but the system keeps the
            // importance, sound and vibration the channel was first created with, so changing
            // those here needs a new channel id.
            mNotifyMgr.createNotificationChannel(NotificationChanel);
        }

        // The full-screen intent with the call category lets the system open the answer screen
        // directly on a locked device, and shows a heads-up otherwise. setOnlyAlertOnce keeps the
        // later repost with the avatar from sounding again.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(callerName)
                .setContentText("Incoming Voice Call")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL).setSmallIcon(com.beldatix.calritro.R.drawable.raldevo_notification)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroup("false")
                .setOngoing(false).setFullScreenIntent(contentAcceptIntent, true);
        RemoteViews expandedView = new RemoteViews(getPackageName(),
                com.beldatix.calritro.R.layout.voip_custom_notif_expanded);
        RemoteViews collalpsedView = new RemoteViews(getPackageName(),
                com.beldatix.calritro.R.layout.voip_custom_notif_expanded);
        Bitmap b;
        String imgurl = picUrl;
        // The launcher icon shows first. With a picture URL, the avatar is downloaded on a worker
        // thread once the notification is posted. Only exceptions that escape loadCircularAvatar
        // keep the launcher icon. An IOException is caught inside it and gives a null avatar instead.
        b = makeCircleBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(),
                com.beldatix.calritro.R.drawable.ic_launcher));
        expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, b);
        collalpsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, b);
        // Html.fromHtml interprets tags and entities in the caller name instead of showing them
        // literally.
        collalpsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1,
                Html.fromHtml(callerName));
        collalpsedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2,
                Html.fromHtml("Incoming Voice Call"));
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_1,
                Html.fromHtml(callerName));
        expandedView.setTextViewText(com.beldatix.calritro.R.id.text_view_collapsed_2,
                Html.fromHtml("Incoming Voice Call"));
        // The same collalpsedView serves as both the normal and the big content, so the click
        // targets and the hidden decline button set on it below apply in both states.
        mBuilder.setCustomContentView((collalpsedView));
        mBuilder.setCustomBigContentView((collalpsedView));
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // Answer opens the accept screen chosen above; decline opens RejectVoipActivity, which
        // rejects the call as soon as it is created.
        collalpsedView.setOnClickPendingIntent(com.beldatix.calritro.R.id.tv_answer,contentAcceptIntent);
        collalpsedView.setOnClickPendingIntent(com.beldatix.calritro.R.id.tv_decline,contentIntent);

        if (isChildCall){
            collalpsedView.setViewVisibility(com.beldatix.calritro.R.id.tv_decline, View.GONE);
            expandedView.setViewVisibility(com.beldatix.calritro.R.id.tv_decline, View.GONE);
        }

        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();
        // An analytics event is sent each time a call notification is built.
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("source", "voip_call_kit");
        cleverTapApi.pushEvent("voip_notification_service", eventData);
        // Set before the service goes to the foreground so the avatar thread's check can match;
        // onDestroy resets it.
        shownNotificationId = not_id;
        // From Android 10 the phone-call foreground type is passed, and startForeground fails if
        // that type is not among the service's declared types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(not_id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
        } else {
            startForeground(not_id, notification);
        }
        // The download runs on a worker thread because network access on the main thread throws
        // NetworkOnMainThreadException.
        if (imgurl!=null && !imgurl.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap avatar = loadCircularAvatar(imgurl);
                        expandedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, avatar);
                        collalpsedView.setImageViewBitmap(com.beldatix.calritro.R.id.app_icon, avatar);
                        // Skips the repost when onDestroy has run or a later call has taken over
                        // the id. Otherwise notify with the same id replaces the shown
                        // notification, rebuilt from the updated RemoteViews.
                        if (shownNotificationId == not_id) {
                            mNotifyMgr.notify(not_id, mBuilder.build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The int not_id widens to long for this comparison, so no real id can equal Long.MIN_VALUE,
     * which marks that nothing is shown. It is volatile because the avatar thread reads what the
     * main thread writes.
     */
    private volatile long shownNotificationId = Long.MIN_VALUE;

    private CleverTapAPI cleverTapApi;

    /**
     * Kept so that a repeated start can stop the earlier ringtone and onDestroy can stop the
     * current one.
     */
    private Ringtone ringtone;
    private Uri ringtoneUri;

    /**
     * A null intent comes from the system restarting this sticky service after killing it; in that
     * case the method returns without ringing or notifying.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        // Ringing starts before the extras are read and before the ringer mode is checked below.
        playRingtone();
        // Stop ringing after 45 seconds
        HandlerUtils.getHandler(stopRunnable).postDelayed(new Runnable() {
            @Override
            public void run() {
                onDestroy();
            }
        }, 45000L);
        // Only an intent with extras posts the notification and starts vibration; without extras
        // only the ringtone and the timeout run.
        if (intent.getExtras() != null) {

            if (intent.hasExtra("isChildCall")) {
                isChildCall = intent.getBooleanExtra("isChildCall", false);
            } else {
                isChildCall = false;
            }
            // Check for fromId and set it
            if (intent.hasExtra("fromId")) {
                fromId = intent.getStringExtra("fromId");
            } else {
                fromId = "";
            }
        
        if (intent.hasExtra("type")) {
            callType = intent.getStringExtra("type");
        } else {
            callType = "";
        }

        if (intent.hasExtra("name")) {
            callerName = intent.getStringExtra("name");
        } else {
            callerName = "";
        }
        if (intent.hasExtra("pic")) {
            picUrl = intent.getStringExtra("pic");
        } else {
            picUrl = "";
        }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            } else {
                title = "";
            }

            if (intent.hasExtra("callId")) {
                callId = intent.getStringExtra("callId");
            } else {
                callId = "";
            }

            if (intent.hasExtra("networkType")) {
                networkType = intent.getStringExtra("networkType");
            } else {
                networkType = "";
            }

            if (intent.hasExtra("networkStrength")) {
                networkStrength = intent.getStringExtra("networkStrength");
            } else {
                networkStrength = "";
            }

            // A failure while building the notification is caught so that vibration setup still
            // runs.
            try {
                showCallNotification();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            vibrateRingerMode=false;

            if (audioManager != null) {
                // Silent and normal modes leave vibrateRingerMode false; any other mode value
                // leaves normalRingerMode as it was after the previous start.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        normalRingerMode=false;
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        normalRingerMode=false;
                        vibrateRingerMode=true;
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        normalRingerMode=true;
                        break;
                }
            }
            if (vibrateRingerMode) {
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // The pattern begins with a 1000 ms pause, then alternates 1000 ms on and 1000 ms
                // off. Repeat index 0 loops it from the start until stopVibration cancels it.
                vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000}, 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
            }
        // START_STICKY asks the system to recreate the service after it is killed, delivering the
        // null intent handled above.
        return START_STICKY;
    }

    private Runnable stopRunnable;
    /**
     * Tries the user's default ringtone first, which is null when set to none, then the default
     * sound of any type, then any valid ringtone. Any failure, such as no ringtone being
     * available, is logged and the call continues without ringing.
     */
    private void playRingtone() {
        try {
            // Try to get default ringtone URI
            ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                    this, RingtoneManager.TYPE_RINGTONE);

            // Fall back to the default sound of any type
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }

            // Fallback again if needed
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getValidRingtoneUri(this);
            }

            // Stopping the earlier ringtone keeps repeated starts from playing two at once.
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
            // Create and play the ringtone
            ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    /**
     * Runs both when the system destroys the service and when the 45-second timeout calls it
     * directly. In the second case stopSelf makes the system call it again, and the ringtone and
     * vibration steps can run twice without harm.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset first so that an avatar download still in flight does not repost the notification
        // after it is removed.
        shownNotificationId = Long.MIN_VALUE;
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        stopSelf();
        try{
            // Stop ringtone if it is playing
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try{
            HandlerUtils.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        clearState();
        stopVibration();
    }
    private void clearState() {
    }

    /**
     * This is a blocking network call, so it must not run on the main thread. The stream and
     * connection are closed in finally on every path. A malformed URL or failed request returns
     * null. If the response does not decode to an image, decodeStream returns null and the
     * exception from makeCircleBitmap reaches the caller.
     */
    public Bitmap loadCircularAvatar(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(imageUrl);
            // The connection is wrapped for network performance tracing; the cast assumes an http
            // or https URL.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            return makeCircleBitmap(BitmapFactory.decodeStream(input));
        } catch (IOException e) {
            e.toString();
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
