/*
 * Lays out play and pause icons, a loading spinner, a stretching seek bar and a time label in one
 * row, and drives a MediaPlayer that setAudio creates for each recording. setAudio releases any
 * earlier player, prepares the new one asynchronously and starts playback from the prepared
 * callback. Until then, the prepared flag blocks start, pause, seeking and the position ticker.
 * While playing, a main-thread runnable refreshes the bar and the label every 500 ms and stops
 * rescheduling once playback stops.
 */
package com.calritro.controller;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldatix.calritro.R;

import java.io.IOException;
import java.util.Locale;

/**
 * The player of a call recording in the order history popup: play / pause, a seek bar and the
 * elapsed time. The recording is streamed from its URL once setAudio is called; stopPlayer
 * releases it when the popup closes.
 */
public class VoicePlayerViewCall extends LinearLayout {

    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * True only between the prepared callback and the next stopPlayer, because MediaPlayer rejects
     * start, seek and duration reads before preparation.
     */
    private boolean prepared;
    private final ImageView playButton;
    private final ImageView pauseButton;
    private final ProgressBar loading;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while playing, so the loop ends at the first tick after a pause or
     * completion. play() posts it again.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                // At 65,000 ms of 180,000 ms the label reads 01:05 / 03:00.
                timeText.setText(format(mediaPlayer.getCurrentPosition()) + " / " + format(mediaPlayer.getDuration()));
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    public VoicePlayerViewCall(Context context) {
        this(context, null);
    }

    public VoicePlayerViewCall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.play_icon);
        pauseButton = new ImageView(context);
        pauseButton.setImageResource(R.drawable.pause_icon);
        pauseButton.setVisibility(GONE);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        seekBar = new SeekBar(context);
        timeText = new TextView(context);
        addView(playButton);
        addView(pauseButton);
        addView(loading);
        // Width 0 with weight 1 lets the seek bar take whatever width the icons and the label
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(timeText);
        playButton.setOnClickListener(v -> play());
        pauseButton.setOnClickListener(v -> pause());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The fromUser check means only drags seek. Without it, the ticker's own
                // setProgress calls would make the player seek to its current position every half
                // second.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Replaces only the context that setAudio uses to open the data source. The child views keep
     * the constructor's context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /** Starts loading the recording at url; it plays once loaded. */
    public void setAudio(String url) {
        // Releasing first means a second setAudio never leaves two players alive. It also resets
        // prepared to false for the new player.
        stopPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            loading.setVisibility(GONE);
            // Seek bar units are milliseconds, matching getCurrentPosition and seekTo.
            seekBar.setMax(mp.getDuration());
            play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            showPlay();
            // After completion the bar returns to the start, so the next play shows progress from
            // zero.
            seekBar.setProgress(0);
        });
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            // The spinner stands in for the play button until the prepared callback hides it and
            // play() shows the pause icon.
            loading.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            loading.setVisibility(GONE);
            showPlay();
            timeText.setText(R.string.something_went_wrong);
        }
    }

    private void play() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(VISIBLE);
        handler.post(progressTicker);
    }

    private void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        showPlay();
    }

    private void showPlay() {
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }

    /** Stops and releases the recording; the view can be given another one with setAudio. */
    public void stopPlayer() {
        handler.removeCallbacks(progressTicker);
        if (mediaPlayer != null) {
            // stop() is only valid after preparation, hence the check. release() is accepted in
            // any state, and nulling the field lets play and pause see there is no player.
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        showPlay();
    }

    private static String format(int millis) {
        // Integer division drops the leftover milliseconds, so 59,999 ms shows 00:59. Minutes are
        // not capped at 59: 3,725,000 ms shows 62:05.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
