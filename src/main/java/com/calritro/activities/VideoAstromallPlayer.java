/*
 * Plays one recorded stream full screen with ExoPlayer. onCreate sets up the window and toolbar,
 * copies the optional intent extras into fields, then calls preparePlayer. preparePlayer builds
 * the player and picks a progressive or HLS source from the URL suffix. The exoPlayer field is the
 * shared state: onStop releases and nulls it through stopPlayer, onRestart calls preparePlayer to
 * build a new one, and onDestroy releases whatever is left. Because the activity is registered as
 * a player listener, playback errors reach its onPlayerError.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beldatix.calritro.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.LiveEventRecording.Content;
import com.calritro.models.Consultant;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Full-screen player for one recording passed as the "recordingUrl" extra; onPlayerError shows an error
 * dialog that closes the screen.
 */
public class VideoAstromallPlayer extends AppCompatActivity implements Player.EventListener{
    /**
     * Null until preparePlayer builds a player and again after stopPlayer, which is why the
     * lifecycle methods check for null before using it.
     */
    private SimpleExoPlayer exoPlayer;
    private Toolbar toolbar;
    private RelativeLayout closeLayout;
    private TextView toolbarTitle;
    private Content event;
    private Consultant teldetraDetails;
    private String teldetraName;
    private SharedPreferences userPrefs;
    private ApiEndPointInterface apiService;


    /**
     * Stays empty when the launching intent has no "recordingUrl" extra, and in that case
     * preparePlayer creates no player.
     */
    private String recordingUrl = "";

    private CompositeDisposable disposables = new CompositeDisposable();

    private int FIXED_RETRY = 25;
    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed
     * for the transparent status bar colour to take effect; the two layout flags let content
     * extend under the bar while keeping a stable layout.
     */
    public static void makeFullscreen(Window window){
        // Draw behind a transparent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // Lay out content behind the system bars
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Static route into the private stopPlayer for a given instance, used by the close button's
     * listener.
     */
    static void stopPlayback(VideoAstromallPlayer activity){
        activity.stopPlayer();
    }
    /**
     * Builds a new player for recordingUrl and starts it, or returns without a player when the URL
     * is null or empty.
     */
    private void preparePlayer(){

        new DefaultBandwidthMeter();

        // The result of this builder is not used
        new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 16)).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build();

        // Passing the meter to the data source factory makes every transfer from the sources built
        // below report to it.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
// Produces Data source instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Exo2"), bandwidthMeter);

        new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();

        // getStringExtra can return null even when hasExtra is true, so null is tested alongside
        // empty here.
        if(recordingUrl == null || recordingUrl.isEmpty()){
            return;
        }

        if(recordingUrl == null || recordingUrl.isEmpty()){
            return;
        }


        // A fresh player is built on every call, so a call from onRestart depends on onStop having
        // already released and nulled the previous one.
        exoPlayer = new SimpleExoPlayer.Builder(this).build();
        // Registers the activity itself as a listener, which routes playback failures to the
        // dialog in onPlayerError.
        exoPlayer.addListener(this);
        // The suffix check is literal and case-sensitive. For example, ".../talk.mp4" plays as a
        // progressive file, while ".../talk.MP4", ".../talk.mp4?t=1" and ".../index.m3u8" all go
        // to the HLS branch.
        if(recordingUrl.endsWith("mp4")) {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(recordingUrl));
            exoPlayer.prepare(mediaSource);
        } else {
            HlsMediaSource.Factory  factory = new HlsMediaSource.Factory(dataSourceFactory);
            HlsMediaSource mediaSource = factory.createMediaSource(Uri.parse(recordingUrl));
            exoPlayer.prepare(mediaSource);
        }

        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);

                if (playbackState == Player.STATE_READY) {
                    new Handler().postDelayed(() -> {
                    }, 1000);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
            }
        });
        // With playWhenReady set, playback starts on its own once enough media has buffered, with
        // no further call needed.
        exoPlayer.setPlayWhenReady(true);
    }

    private boolean isLoading = false;

    /**
     * Stop, release and then null the field. Nulling makes repeated calls no-ops and tells
     * onDestroy that there is nothing left to release.
     */
    private void stopPlayer(){
        if(exoPlayer != null){
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    /**
     * Called on the main thread when the player reports a failure. The dialog's OK button
     * dismisses it and then ends the activity.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoAstromallPlayer.this,R.style.DialogTheme);
        alertDialog.setTitle("Could not able to stream video");
        alertDialog.setMessage("It seems that something is going wrong.\nPlease try again.");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    int streamIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_astromall);

        // Applies the fullscreen window flags before the toolbar is set up, so the views are laid
        // out behind the status bar from the start.
        makeFullscreen(getWindow());
        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = findViewById(R.id.toolbarTV);
        closeLayout = findViewById(R.id.rl_close);
        toolbarTitle.setText("E-Pooja");



        userPrefs = getSharedPreferences("userdetail",MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // All extras are optional, and any field whose extra is absent keeps its default value.
        if (getIntent().hasExtra("teldetra_details")){
            teldetraDetails = (Consultant) getIntent().getSerializableExtra("teldetra_details");
        }

        if (getIntent().hasExtra("event")){
            event = (Content) getIntent().getSerializableExtra("event");
        }

        // An absent extra leaves the URL empty, which makes preparePlayer return without building
        // a player.
        if (getIntent().hasExtra("recordingUrl")){
            recordingUrl = getIntent().getStringExtra("recordingUrl");
        }else{
            recordingUrl = "";
        }

        if (getIntent().hasExtra("teldetra_name")){
            teldetraName = getIntent().getStringExtra("teldetra_name");
        }

        toolbarTitle.setSingleLine();
        // This call must come after recordingUrl is assigned above, because preparePlayer reads
        // that field.
        preparePlayer();
        // Close button stops playback and leaves the screen
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before finishing, so playback stops immediately and does not
                // wait for onStop.
                stopPlayback(VideoAstromallPlayer.this);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if(exoPlayer != null)
            exoPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case handles the up arrow enabled in onCreate, which ends the activity just as
        // the close button does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // onStop has released the player by this point, so a new one is built and playback starts
        // again from the beginning of the source.
        super.onRestart();
        // The player released in onStop is made again when the screen comes back.
        preparePlayer();
    }

    @Override
    protected void onStop() {
        // Releasing the player here means no playback or buffering continues while the screen is
        // hidden.
        stopPlayer();
        super.onStop();
    }
}
