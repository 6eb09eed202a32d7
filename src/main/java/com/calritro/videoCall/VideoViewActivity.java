package com.calritro.videoCall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.models.VoipCall.VoipEndCallModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The video call with a consultant, opened once the call is joined (from the incoming call
 * screen, the astrologer list, or the ongoing call's notification) with the call id, the access
 * token, the consultant's id, name and picture. The call itself runs in {@link VideoService},
 * which this screen starts: it joins the channel, keeps the ongoing notification and ends the
 * call when the server reports it over. The screen shows the consultant, polls the call's status
 * (the consultant's mute and camera state, and its end), mutes the user's microphone on request
 * and ends the call on the user's request.
 */
public class VideoViewActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 23;

    private SharedPreferences prefs;
    private ApiEndPointInterface apiService;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int pollIntervalMs = 1000;
    private Runnable statusPoller;

    private String accessToken = "";
    private String callId = "";
    private String consultantId = "";
    private String teldetraName = "";
    private String avatarUrl = "";

    private TextView nameText;
    private TextView statusText;
    private TextView connectingText;
    private Chronometer callTimer;
    private ImageView muteButton;
    private ImageView speakerButton;
    private Animation blinkAnimation;
    private boolean timerStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_astromall_view);

        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        readExtras(getIntent());

        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        connectingText = findViewById(R.id.tv_connecting);
        callTimer = findViewById(R.id.tv_calltime);
        muteButton = findViewById(R.id.iv_mute);
        speakerButton = findViewById(R.id.iv_speaker);
        ImageView avatarImage = findViewById(R.id.imv);

        nameText.setText(teldetraName);
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(avatarImage);

        muteButton.setOnClickListener(this::onLocalAudioMuteClicked);
        speakerButton.setOnClickListener(this::onSwitchSpeakerphoneClicked);
        findViewById(R.id.iv_end_call).setOnClickListener(v -> showLeaveConfirmDialog());

        startConnectingAnimation();
        // The call needs the microphone and the camera; without them the screen closes.
        if (requestPermissionsIfNeeded()) {
            startCallService();
        }

        statusPoller = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, pollIntervalMs);
                pollCallStatus();
            }
        };
        handler.postDelayed(statusPoller, pollIntervalMs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopened from the ongoing call's notification: the same call, possibly with fresher
        // extras.
        readExtras(intent);
        nameText.setText(teldetraName);
    }

    private void readExtras(Intent intent) {
        accessToken = stringExtra(intent, "access_token");
        callId = stringExtra(intent, "callId");
        consultantId = stringExtra(intent, "consultantId");
        teldetraName = stringExtra(intent, "name");
        avatarUrl = stringExtra(intent, "image");
    }

    private static String stringExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private void startCallService() {
        Intent service = new Intent(this, VideoService.class);
        service.putExtra("access_token", accessToken);
        service.putExtra("callId", callId);
        service.putExtra("name", teldetraName);
        service.putExtra("image", avatarUrl);
        service.putExtra("consultantId", consultantId);
        ContextCompat.startForegroundService(this, service);
    }

    private void stopCallService() {
        stopService(new Intent(this, VideoService.class));
    }

    private void startConnectingAnimation() {
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(200);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        connectingText.startAnimation(blinkAnimation);
    }

    private void showCallTimer() {
        if (timerStarted) {
            return;
        }
        timerStarted = true;
        blinkAnimation.cancel();
        connectingText.clearAnimation();
        connectingText.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);
        callTimer.start();
    }

    /**
     * One status poll. A call in progress starts the timer and sets the status line from the
     * consultant's mute and camera flags; a completed or failed call, or one the consultant
     * rejected or ended, closes the screen.
     */
    private void pollCallStatus() {
        Observable request = apiService.voip_get_status(String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.PREF_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.APP_VERSION, callId);
        disposables.add((Disposable) request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipCallStatusModel>() {
                    @Override
                    public void onNext(VoipCallStatusModel model) {
                        if (!"success".equalsIgnoreCase(model.getStatus()) || model.getData() == null) {
                            return;
                        }
                        String status = model.getData().getStatus();
                        String subStatus = model.getData().getSubStatus();
                        if ("completed".equalsIgnoreCase(status) || "failed".equalsIgnoreCase(status)
                                || "CONSULTANT_REJECTED".equalsIgnoreCase(subStatus) || "CONSULTANT_TIMEOUT".equalsIgnoreCase(subStatus)
                                || "CONSULTANT_END".equalsIgnoreCase(subStatus)) {
                            Toast.makeText(VideoViewActivity.this, "Session completed", Toast.LENGTH_LONG).show();
                            callTimer.stop();
                            handler.removeCallbacksAndMessages(null);
                            stopCallService();
                            finish();
                            return;
                        }
                        if (!"IN_PROGRESS".equalsIgnoreCase(subStatus)) {
                            return;
                        }
                        showCallTimer();
                        boolean videoOff = model.getData().isVideoMuteConsultant();
                        boolean muted = model.getData().isIsMuteConsultant();
                        if (videoOff && muted) {
                            statusText.setText(teldetraName + " turned camera and microphone off");
                        } else if (videoOff) {
                            statusText.setText(teldetraName + " turned camera off");
                        } else if (muted) {
                            statusText.setText(teldetraName + " muted this call");
                        } else {
                            statusText.setText("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** Ends the call on the server, stops the call service and closes the screen. */
    private void endVideoCall() {
        LoaderDialogHelper.showLoader(this, getString(R.string.please_wait));
        Observable request = apiService.voip_end_call(String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.PREF_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.APP_VERSION, callId, "USER_END");
        disposables.add((Disposable) request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipEndCallModel>() {
                    @Override
                    public void onNext(VoipEndCallModel model) {
                        LoaderDialogHelper.dismissLoader();
                        if (!"success".equalsIgnoreCase(model.getStatus())) {
                            Toast.makeText(VideoViewActivity.this,
                                    model.getReason() != null ? model.getReason() : getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT).show();
                        }
                        stopCallService();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                        stopCallService();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        LoaderDialogHelper.dismissLoader();
                    }
                }));
    }

    private void onLocalAudioMuteClicked(View view) {
        // Selected means muted.
        boolean muted = !view.isSelected();
        view.setSelected(muted);
        muteButton.setImageResource(muted ? R.drawable.mic_off_1 : R.drawable.mic_on_1);
        android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(muted);
        }
    }

    private void onSwitchSpeakerphoneClicked(View view) {
        // Selected means speakerphone on.
        boolean speaker = !view.isSelected();
        view.setSelected(speaker);
        speakerButton.setImageResource(speaker ? R.drawable.sound_on_icon : R.drawable.sound_of_icon);
        android.media.AudioManager audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speaker);
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveConfirmDialog();
    }

    private void showLeaveConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure you want to leave this session?")
                .setCancelable(true)
                .setPositiveButton("OK", (DialogInterface dialog, int which) -> {
                    dialog.cancel();
                    endVideoCall();
                })
                .setNegativeButton("Cancel", (DialogInterface dialog, int which) -> dialog.cancel())
                .show();
    }

    /** True when the microphone and camera are held; else asks for them and answers later. */
    private boolean requestPermissionsIfNeeded() {
        String[] permissions = {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "No permission for the call", Toast.LENGTH_LONG).show();
                endVideoCall();
                return;
            }
        }
        if (grantResults.length > 0) {
            startCallService();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        super.onDestroy();
    }
}
