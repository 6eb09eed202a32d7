/*
 * Handles broadcast actions for the audio player, working on the player view, notification manager
 * and notification that PlayAudioService keeps in static fields. "stop" rewinds to the start,
 * pauses and stops the service. "pause_play" toggles playback, swaps the play and pause images to
 * match, and reposts the notification.
 */
package com.calritro.audio_player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class PlayerNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast must carry an action. It is lowercased, so "STOP" and "Stop" both match
        // "stop", and any other action falls through the switch and does nothing.
        String action = intent.getAction().toLowerCase();
        switch (action) {
            case "stop":
                try {
                    // A null static player view makes this read throw, and the catch below absorbs
                    // it, so the broadcast is then ignored.
                    if (PlayAudioService.voicePlayerView.getMediaPlayer() != null) {
                        PlayAudioService.voicePlayerView.getMediaPlayer().seekTo(0);
                        PlayAudioService.voicePlayerView.pausePlayback();
                        context.stopService(new Intent(context, PlayAudioService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "pause_play":
                try {
                    if (PlayAudioService.voicePlayerView.getMediaPlayer() != null) {
                        // Picks the branch from the player's current state, so the same action
                        // pauses a playing track and resumes a paused one.
                        if (PlayAudioService.voicePlayerView.getMediaPlayer().isPlaying()) {
                            PlayAudioService.voicePlayerView.pausePlayback();
                            PlayAudioService.voicePlayerView.getImgPlay().setVisibility(View.VISIBLE);
                            PlayAudioService.voicePlayerView.getImgPause().setVisibility(View.GONE);
                            // Reposts the shared notification under 123, the same number as
                            // PlayAudioService's notificationId field.
                            PlayAudioService.notificationManager.notify(123, PlayAudioService.notification);

                        } else {
                            PlayAudioService.voicePlayerView.getMediaPlayer().start();
                            PlayAudioService.voicePlayerView.getImgPlay().setVisibility(View.GONE);
                            PlayAudioService.voicePlayerView.getImgPause().setVisibility(View.VISIBLE);
                            PlayAudioService.notificationManager.notify(123, PlayAudioService.notification);
                        }
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
