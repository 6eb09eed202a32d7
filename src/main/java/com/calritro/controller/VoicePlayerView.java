/*
 * Shows a horizontal row with a play icon and a pause icon, only one of them visible at a time,
 * over one MediaPlayer that the view creates and owns. Tapping play starts the player and swaps to
 * the pause icon. Tapping pause, or the track finishing, brings back the play icon. Getters expose
 * the player and both icons, so code outside the view can drive playback and visibility.
 */
package com.calritro.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldatix.calritro.R;

/**
 * A play / pause control around one MediaPlayer. The playing service and its notification buttons
 * reach it through PlayAudioService.voicePlayerView: they pause it, restart it and swap the two
 * icons.
 */
public class VoicePlayerView extends LinearLayout {

    /**
     * Created with the view and kept for its whole life. The view never sets a data source or
     * prepares the player, so start() needs whoever gets it through getMediaPlayer to have
     * prepared it first.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final ImageView imgPlay;
    private final ImageView imgPause;

    public VoicePlayerView(Context context) {
        this(context, null);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imgPlay = new ImageView(context);
        imgPlay.setImageResource(R.drawable.play_icon);
        imgPause = new ImageView(context);
        imgPause.setImageResource(R.drawable.pause_icon);
        imgPause.setVisibility(GONE);
        addView(imgPlay);
        addView(imgPause);
        imgPlay.setOnClickListener(v -> startPlayback());
        imgPause.setOnClickListener(v -> pausePlayback());
        // Completion only resets the icons. A later tap on play starts a completed MediaPlayer
        // again from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> showPlayIcon());
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public ImageView getImgPlay() {
        return imgPlay;
    }

    public ImageView getImgPause() {
        return imgPause;
    }

    private void startPlayback() {
        mediaPlayer.start();
        imgPlay.setVisibility(View.GONE);
        imgPause.setVisibility(View.VISIBLE);
    }

    /** Pauses when playing and shows the play icon again. */
    public void pausePlayback() {
        // pause() is only valid while started or paused, hence the check. The icon swap happens
        // either way.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        showPlayIcon();
    }

    private void showPlayIcon() {
        imgPlay.setVisibility(View.VISIBLE);
        imgPause.setVisibility(View.GONE);
    }
}
