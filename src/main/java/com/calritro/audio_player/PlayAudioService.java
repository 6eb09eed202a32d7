/*
 * Keeps a started service alive while a voice track plays through the VoicePlayerView held in a
 * static field. onStartCommand reads the track's url, id, name and consultantId from the intent.
 * It stops the service at once when no player view is set; otherwise it hooks the player's
 * completion so the service ends when the track does. PlayerNotificationReceiver uses the same
 * static view, notification manager and notification to control playback, and onDestroy pauses
 * playback through the view.
 */
package com.calritro.audio_player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.calritro.controller.VoicePlayerView;

public class PlayAudioService extends Service {
    private Bitmap albumArt = null;
    /**
     * Static so the notification receiver can reach the player without a reference to the service.
     * It must be set before the service starts, or onStartCommand stops the service straight away.
     */
    public static VoicePlayerView voicePlayerView;
    public static NotificationManager notificationManager;
    public static Notification notification;
    private int notificationId = 123;
    public static String trackName = "";
    private long id = 0;
    private String url = "";
    private long consultantId = 0;
    private boolean active = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pauses playback through the shared view, when one exists, before the service leaves the
        // foreground and is torn down.
        if (voicePlayerView != null) {
            voicePlayerView.pausePlayback();
        }
        stopSelf();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Each extra is read only when present, so a start without one keeps the earlier
            // value. On a sticky restart the intent can be null, and the extras are then skipped.
            if (intent != null && intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
            if (intent != null && intent.hasExtra("id")) {
                id = intent.getLongExtra("id", 0);
            }
            if (intent != null && intent.hasExtra("name")) {
                trackName = intent.getStringExtra("name");
            }
            if (intent != null && intent.hasExtra("consultantId")) {
                consultantId = intent.getLongExtra("consultantId", 0);
            }
            // Without a player view nothing can finish the track, so the service does not stay.
            if (voicePlayerView == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            // Setting this replaces any earlier completion listener on that player, so when the
            // track ends the service drops its foreground state and stops itself.
            voicePlayerView.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopForeground(true);
                    stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sticky, so the system may recreate the service after killing it and then call
        // onStartCommand with a null intent, which the null checks above handle.
        return START_STICKY;
    }



}
