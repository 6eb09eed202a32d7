/*
 * Rings the device for an incoming call and holds it in the foreground with a call notification.
 * onStartCommand plays the default ringtone, schedules a 45-second teardown and copies the caller
 * details from the intent extras into fields. It then posts the notification through
 * startForeground and vibrates if the ringer is in vibrate mode. On Android 12 and above the
 * caller picture is fetched with Glide and shown in a CallStyle notification; below that a custom
 * RemoteViews layout is filled with a picture downloaded over HttpURLConnection and cropped to an
 * oval. Both notification builders read the fields set in onStartCommand, so those fields must be
 * assigned first.
 */
package com.calritro.utils;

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
import android.graphics.drawable.Drawable;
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
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.request.target.SimpleTarget;

import handler.TimeoutHandler;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.calritro.videoAstromall.AcceptAstroMallInternetCall;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AstromallNotificationService extends Service implements
        MediaPlayer.OnPreparedListener {
    private Runnable timeoutTask;
    /**
     * Set by playRingtone; onDestroy stops it if it is still playing.
     */
    private Ringtone ringtone;
    /**
     * Non-null only after vibrate mode started a repeating pattern; stopVibration cancels it and
     * sets it back to null, so a second teardown does nothing.
     */
    private Vibrator vibrator;

    private AudioManager audioManager;
    /**
     * Both flags are recomputed from the ringer mode on each start that carries extras;
     * isVibrateMode is reset to false first, so an earlier vibrate mode doesn't carry over.
     */
    private boolean isRingerNormal = false;
    private boolean isVibrateMode = false;
    /**
     * Call details copied from the start intent. Each one falls back to an empty string when its
     * extra is absent, and callId falls back to -1. They are copied unchanged into the accept and
     * reject intents.
     */
    String callType = "";
    private String callerName = "";
    private String callerPicUrl = "";
    private String callTitle = "";
    private String networkType = "";
    private String networkStrength = "";
    private long callId;
    private Uri ringtoneUri;
    private String consultantId = "";
    private String productName = "";


    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    private void releaseMedia() {

    }

    /**
     * Fetches the image through a connection wrapped by FirebasePerfUrlConnection.instrument, so
     * Firebase Performance records the request. The decoded image is passed through
     * makeCircularBitmap, which recycles the decoded original, so only the cropped copy is
     * returned.
     */
    public Bitmap downloadBitmap(String imageSrc) {
        HttpURLConnection urlConnection = null;
        try {
            // Create a URL object using the image's URL.
            URL url = new URL(imageSrc);
            // Create a HttpURLConnection object.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Set the HttpURLConnection object's input to true.
            urlConnection.setDoInput(true);

            // Connect to the URL.
            urlConnection.connect();
            // Get the input stream from the URL.
            InputStream inputStream = urlConnection.getInputStream();

            // Decode the input stream into a bitmap.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            // Make the bitmap circular.
            Bitmap circularBitmap = makeCircularBitmap(bitmap);

            return circularBitmap;
        } catch (IOException e) {
            e.toString();

            // Handle the IOException.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

            // Callers get null on any I/O failure, such as a malformed URL or an HTTP error
            // response making getInputStream throw. The exception is also reported to Crashlytics.
            return null;
        } finally {
            // Runs on success and on failure, so the connection is released in both cases.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Crops to the oval inscribed in the bitmap's bounds: a 200x200 input gives a circle of
     * diameter 200, while a 200x100 input gives an ellipse 200 wide and 100 tall. The red colour
     * is irrelevant because SRC_IN only uses the oval's alpha as the mask. ARGB_8888 keeps the
     * area outside the oval transparent. The input is recycled, so the caller must not use it
     * afterwards.
     */
    private Bitmap makeCircularBitmap(Bitmap bitmap) {
        // Create a new bitmap with the same width and height as the original bitmap.
        Bitmap circularBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Create a new canvas.
        Canvas canvas = new Canvas(circularBitmap);
        // Create a new paint object.
        Paint paint = new Paint();
        // Bounds covering the whole original bitmap.
        Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Float rectangle with the same bounds, used for the oval.
        RectF rectF = new RectF(bounds);
        // Set the anti-aliasing flag to true.
        paint.setAntiAlias(true);
        // Fill the canvas with a transparent color.
        canvas.drawARGB(0, 0, 0, 0);
        // Set the color of the paint object to red.
        paint.setColor(Color.RED);
        // Draw the oval that serves as the mask.
        canvas.drawOval(rectF, paint);
        // Keep only the source pixels that fall inside the oval.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Draw the bitmap clipped to the oval.
        canvas.drawBitmap(bitmap, bounds, bounds, paint);
        // Recycle the original bitmap.
        bitmap.recycle();
        // Return the circular bitmap.
        return circularBitmap;
    }


    /**
     * Builds the notification used below Android 12 from a custom layout with answer and decline
     * buttons, then promotes the service to the foreground with it.
     */
    private void showLegacyCallNotification() {
        // The long timestamp is cut to its low 32 bits, so the id can be negative. It serves as
        // both the notification id and the PendingIntent request code, and is also sent as an
        // extra so the opened activity can refer to this notification.
        int notificationId = (int) System.currentTimeMillis();

        Intent rejectIntent = new Intent(this, RejectAstromallActivity.class);
        rejectIntent.putExtra("pic", callerPicUrl);
        rejectIntent.putExtra("name", callerName);
        rejectIntent.putExtra("type", callType);
        rejectIntent.putExtra("title", callTitle);
        rejectIntent.putExtra("callId", callId);
        rejectIntent.putExtra("networkType", networkType);
        rejectIntent.putExtra("networkStrength", networkStrength);
        rejectIntent.putExtra("notificationId", notificationId);
        rejectIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and above.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent with these.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent rejectPendingIntent = PendingIntent.getActivity(this, notificationId, rejectIntent, flag);

        Intent acceptIntent = new Intent(this, AcceptAstroMallInternetCall.class);
        acceptIntent.putExtra("pic", callerPicUrl);
        acceptIntent.putExtra("name", callerName);
        acceptIntent.putExtra("type", callType);
        acceptIntent.putExtra("title", callTitle);
        acceptIntent.putExtra("callId", callId);
        acceptIntent.putExtra("consultantId", consultantId);
        acceptIntent.putExtra("productName", productName);
        acceptIntent.putExtra("networkType", networkType);
        acceptIntent.putExtra("networkStrength", networkStrength);
        acceptIntent.putExtra("notificationId", notificationId);
        acceptIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Shares its request code with the reject PendingIntent but targets a different activity,
        // so the two intents don't match and both stay distinct.
        PendingIntent acceptPendingIntent = PendingIntent.getActivity(this, notificationId, acceptIntent, flag);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getString(R.string.astromall_notification_channel_id);

        // Channels exist only from Android O. Recreating a channel that already exists doesn't
        // change its importance or sound; that only happens after the channel is deleted or the
        // app is reinstalled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    getString(R.string.astromall_notification_channel_name),
                    NotificationManager.IMPORTANCE_MAX
            );
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }

        // PRIORITY_MAX and CATEGORY_CALL take effect below Android O, where there is no channel
        // importance. The accept PendingIntent doubles as the full-screen intent, so on a locked
        // screen the system may open the accept activity directly.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(callerName)
                .setContentText("Incoming Voice Call")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setSmallIcon(R.drawable.raldevo_notification)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroup("false")
                .setOngoing(false)
                .setFullScreenIntent(acceptPendingIntent, true);

        // Both RemoteViews inflate the same expanded layout and get the same picture and text.
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.voip_custom_notif_expanded);
        RemoteViews notificationLayoutExpanded = new RemoteViews(getPackageName(), R.layout.voip_custom_notif_expanded);

        if (callerPicUrl != null && !callerPicUrl.isEmpty()) {
            try {
                // A one-slot array lets the anonymous Runnable hand its result back, since a local
                // it captures must be effectively final. The worker writes the slot and this
                // thread reads it after join.
                final Bitmap[] loaded = new Bitmap[1];
                Thread loader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loaded[0] = downloadBitmap(callerPicUrl);
                    }
                });
                loader.start();
                // Bounded, so a slow download cannot hold back startForeground below.
                loader.join(3000);
                // The slot is still null if the download failed or had not finished within the
                // wait, and that null is what gets set.
                notificationLayoutExpanded.setImageViewBitmap(R.id.app_icon, loaded[0]);
                notificationLayout.setImageViewBitmap(R.id.app_icon, loaded[0]);
            } catch (Exception e) {
                e.toString();
                notificationLayoutExpanded.setImageViewBitmap(R.id.app_icon, makeCircularBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
                notificationLayout.setImageViewBitmap(R.id.app_icon, makeCircularBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            }
        } else {
            notificationLayoutExpanded.setImageViewBitmap(R.id.app_icon, makeCircularBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
            notificationLayout.setImageViewBitmap(R.id.app_icon, makeCircularBitmap(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher)));
        }

        // Html.fromHtml parses the caller name as HTML, so markup in it is rendered rather than
        // shown as text.
        notificationLayout.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(callerName));
        notificationLayout.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml("Incoming Astromall Video Call"));
        notificationLayoutExpanded.setTextViewText(R.id.text_view_collapsed_1, Html.fromHtml(callerName));
        notificationLayoutExpanded.setTextViewText(R.id.text_view_collapsed_2, Html.fromHtml("Incoming Astromall Video Call"));

        // The expanded layout serves as both the collapsed and the big view.
        // DecoratedCustomViewStyle makes the system draw its standard header around it.
        builder.setCustomContentView(notificationLayoutExpanded);
        builder.setCustomBigContentView(notificationLayoutExpanded);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // The click handlers are attached after the views are handed to the builder. They still
        // apply because the builder holds these same RemoteViews objects and build() runs
        // afterwards.
        notificationLayoutExpanded.setOnClickPendingIntent(R.id.tv_answer, acceptPendingIntent);
        notificationLayoutExpanded.setOnClickPendingIntent(R.id.tv_decline, rejectPendingIntent);
        builder.setAutoCancel(true);

        Notification notification = builder.build();

        // The overload that takes a foreground service type exists only from Android Q. Older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
        } else {
            startForeground(notificationId, notification);
        }
    }

    /**
     * Builds the Android 12+ notification using the system CallStyle. The caller is a Person
     * carrying the Glide bitmap as its icon, or no icon when the load failed.
     */
    private void showCallStyleNotification(Bitmap picBitmap) {
        int notificationId = (int) System.currentTimeMillis();

        Intent rejectIntent = new Intent(this, RejectAstromallActivity.class);
        rejectIntent.putExtra("pic", callerPicUrl);
        rejectIntent.putExtra("name", callerName);
        rejectIntent.putExtra("type", callType);
        rejectIntent.putExtra("title", callTitle);
        rejectIntent.putExtra("callId", callId);
        rejectIntent.putExtra("networkType", networkType);
        rejectIntent.putExtra("networkStrength", networkStrength);
        rejectIntent.putExtra("notificationId", notificationId);
        rejectIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent rejectPendingIntent = PendingIntent.getActivity(this, notificationId, rejectIntent, flag);

        Intent acceptIntent = new Intent(this, AcceptAstroMallInternetCall.class);
        acceptIntent.putExtra("pic", callerPicUrl);
        acceptIntent.putExtra("name", callerName);
        acceptIntent.putExtra("type", callType);
        acceptIntent.putExtra("title", callTitle);
        acceptIntent.putExtra("callId", callId);
        acceptIntent.putExtra("consultantId", consultantId);
        acceptIntent.putExtra("productName", productName);
        acceptIntent.putExtra("networkType", networkType);
        acceptIntent.putExtra("networkStrength", networkStrength);
        acceptIntent.putExtra("notificationId", notificationId);
        acceptIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent acceptPendingIntent = PendingIntent.getActivity(this, notificationId, acceptIntent, flag);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = getString(R.string.astromall_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    getString(R.string.astromall_notification_channel_name),
                    NotificationManager.IMPORTANCE_MAX
            );
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setSound(Uri.parse("android.resource://com.beldatix.calritro/2131886147"), audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }

        Person caller;

        if (picBitmap != null) {
            caller = new Person.Builder()
                    .setName(callerName)
                    .setImportant(true)
                    .setIcon(IconCompat.createWithBitmap(picBitmap))
                    .build();
        } else {
            caller = new Person.Builder()
                    .setName(callerName)
                    .setImportant(true)
                    .build();
        }

        // CallStyle.forIncomingCall lays out the decline and answer actions itself, bound to the
        // reject and accept PendingIntents. That is why this path needs no RemoteViews.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(callerName)
                .setContentText("Incoming Voice Call")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setSmallIcon(R.drawable.raldevo_notification)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setGroup("false")
                .setStyle(NotificationCompat.CallStyle.forIncomingCall(caller, rejectPendingIntent, acceptPendingIntent))
                .setOngoing(false)
                .setFullScreenIntent(acceptPendingIntent, true);


        builder.setAutoCancel(true);

        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL);
        } else {
            startForeground(notificationId, notification);
        }
    }

    /**
     * Tries three sources for the ringtone in order: the user's default ringtone, then the default
     * URI for any type, then the first valid ringtone. Any exception, including from a null
     * Ringtone, is logged and reported, and the start continues without sound.
     */
    private void playRingtone() {
        try {
            ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            if (ringtoneUri == null)
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            if (ringtoneUri == null)
                ringtoneUri = RingtoneManager.getValidRingtoneUri(this);
            ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks hasVibrator before cancelling.
     */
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
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Tears down the ring in a fixed order: removes the foreground notification, stops the
     * service, then stops the ringtone, clears TimeoutHandler, releases media and stops vibration.
     * The ringtone and timeout steps each have their own try, so a failure in one doesn't skip the
     * rest. Besides the system, the 45-second timeout calls this method directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also removes the notification posted by startForeground.
        stopForeground(true);
        stopSelf();
        try {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        try {
            TimeoutHandler.clear();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        releaseMedia();
        stopVibration();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The ringtone and the timeout start before the extras are checked, so they run even for a
        // null intent or one without extras. In that case no notification or vibration is set up.
        playRingtone();

        // Stop ringing after 45 seconds if the call is not handled.
        TimeoutHandler.getHandler(timeoutTask)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable calls onDestroy directly rather than stopSelf, so the full
                        // teardown runs even if the system never destroys the service.
                        onDestroy();
                    }
                }, 45000);
        if (intent != null && intent.getExtras() != null) {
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
                callerPicUrl = intent.getStringExtra("pic");
            } else {
                callerPicUrl = "";
            }
            if (intent.hasExtra("title")) {
                callTitle = intent.getStringExtra("title");
            } else {
                callTitle = "";
            }

            if (intent.hasExtra("callId")) {
                // The -1 default also covers an extra that exists but holds no long.
                callId = intent.getLongExtra("callId", -1);
            } else {
                callId = -1;
            }
            if (intent.hasExtra("consultantId")) {
                consultantId = intent.getStringExtra("consultantId");
            } else {
                consultantId = "";
            }
            if (intent.hasExtra("productName")) {
                productName = intent.getStringExtra("productName");
            } else {
                productName = "";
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

            try {
                // From Android 12 the caller picture is loaded with Glide before the call-style
                // notification is built. Older versions build the legacy notification at once; its
                // caller picture is downloaded on a worker thread with a bounded wait.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The service isn't in the foreground until a Glide callback builds the
                    // notification, so the load result decides when startForeground is called.
                    Glide.with(AstromallNotificationService.this)
                            .asBitmap()
                            .load(callerPicUrl)
                            .into(new SimpleTarget() {
                                public void onBitmapReady(Bitmap picBitmap, Transition transition) {
                                    notifyWithBitmap(AstromallNotificationService.this, picBitmap);
                                }

                                @Override
                                public void onLoadFailed(Drawable placeholder) {
                                    super.onLoadFailed(placeholder);
                                    // A failed load still posts the notification, just without a
                                    // caller picture.
                                    notifyWithBitmap(AstromallNotificationService.this, null);
                                }

                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    onBitmapReady((Bitmap) resource, transition);
                                }
                            });
                } else {
                    showLegacyCallNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Runs right after the notification is requested; on Android 12+ the Glide load may
            // still be in progress.
            try {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                isVibrateMode = false;
                if (audioManager != null) {
                    int ringerMode = audioManager.getRingerMode();
                    switch (ringerMode) {
                        case AudioManager.RINGER_MODE_NORMAL:
                            isRingerNormal = true;
                            break;
                        case AudioManager.RINGER_MODE_SILENT:
                            isRingerNormal = false;
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            isRingerNormal = false;
                            isVibrateMode = true;
                            break;
                    }
                }
                if (isVibrateMode) {
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Delay and on and off times in milliseconds. Repeat index 0 loops the whole
                    // array until cancel, so each 10-second cycle waits 1 s and then alternates 1
                    // s on and 1 s off, for 5 s of vibration per cycle.
                    long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
                    vibrator.vibrate(pattern, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // START_STICKY asks the system to restart the service after it is killed; the restart
        // delivers a null intent, so only the ringtone and timeout run.
        return START_STICKY;
    }

    /**
     * Lets the Glide callbacks reach the private showCallStyleNotification through an explicit
     * service reference.
     */
    static void notifyWithBitmap(AstromallNotificationService service, Bitmap bitmap) {
        service.showCallStyleNotification(bitmap);
    }
}
