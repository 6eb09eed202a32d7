package com.calritro.AgoraUser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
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
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * What the call screens (voice, video, astromall video) share: opened once the call is joined
 * with the call id, the access token, the consultant's id, name and picture, the screen starts
 * the call service that runs the call ({@link #serviceClass()}), shows the consultant, asks for
 * the call's permissions, polls the call's status ({@link #pollCallStatus()}) every
 * {@link #pollIntervalMs()}, starts the timer once the call is in progress, mutes and switches
 * the speaker on request and ends the call on the user's request ({@link #endCall()}).
 */
public abstract class CallScreenActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 23;

    protected SharedPreferences prefs;
    protected ApiEndPointInterface apiService;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected String accessToken = "";
    protected String callId = "";
    private String consultantId = "";
    protected String teldetraName = "";
    protected String avatarUrl = "";

    protected TextView nameText;
    protected TextView statusText;
    protected TextView connectingText;
    protected Chronometer callTimer;
    protected ImageView muteButton;
    protected ImageView speakerButton;
    private Animation blinkAnimation;
    /** The call is in progress: the timer runs. */
    protected boolean callActive = false;

    protected abstract int layoutId();

    /** The service that runs the call. */
    protected abstract Class<?> serviceClass();

    protected abstract int pollIntervalMs();

    /** One status poll. */
    protected abstract void pollCallStatus();

    /** The permissions the call needs; without them the screen ends the call. */
    protected String[] callPermissions() {
        return new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};
    }

    /** Finds the screen's own views, after the shared ones. */
    protected void onViewsReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());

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
        onViewsReady();

        startConnectingAnimation();
        if (requestPermissionsIfNeeded()) {
            startCallService();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, pollIntervalMs());
                pollCallStatus();
            }
        }, pollIntervalMs());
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
        Intent service = new Intent(this, serviceClass());
        service.putExtra("access_token", accessToken);
        service.putExtra("callId", callId);
        service.putExtra("name", teldetraName);
        service.putExtra("image", avatarUrl);
        service.putExtra("consultantId", consultantId);
        ContextCompat.startForegroundService(this, service);
    }

    private void startConnectingAnimation() {
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(200);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        connectingText.startAnimation(blinkAnimation);
    }

    protected void showCallTimer() {
        if (callActive) {
            return;
        }
        callActive = true;
        blinkAnimation.cancel();
        connectingText.clearAnimation();
        connectingText.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);
        callTimer.start();
    }

    /** The status line for the consultant's camera and microphone. */
    protected void showConsultantState(boolean videoOff, boolean muted) {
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

    protected String userId() {
        return String.valueOf(prefs.getLong("id", -1));
    }

    /** Runs a request off the main thread and hands its answer to onNext on it. */
    protected <T> void subscribe(Observable<T> request, Consumer<T> onNext, Consumer<Throwable> onError) {
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, e -> {
                    e.printStackTrace();
                    onError.accept(e);
                }));
    }

    protected <T> void subscribe(Observable<T> request, Consumer<T> onNext) {
        subscribe(request, onNext, e -> {
        });
    }

    /** The call's status from the voice/video call status path, for the status polls that read it. */
    protected void pollVoipStatus(Consumer<VoipCallStatusModel> onStatus) {
        subscribe(apiService.voip_get_status(userId(), prefs.getString(AppConstants.PREF_TOKEN_KEY, ""), userId(),
                AppConstants.APP_ID, AppConstants.APP_VERSION, callId), model -> {
            if ("success".equalsIgnoreCase(model.getStatus()) && model.getData() != null) {
                onStatus.accept(model);
            }
        });
    }

    /** Ends the call on the server, stops the call service and closes the screen. */
    protected void endCall() {
        LoaderDialogHelper.showLoader(this, getString(R.string.please_wait));
        subscribe(apiService.voip_end_call(userId(), prefs.getString(AppConstants.PREF_TOKEN_KEY, ""), userId(),
                        AppConstants.APP_ID, AppConstants.APP_VERSION, callId, "USER_END"),
                (VoipEndCallModel model) -> onEndCallAnswer(model.getStatus(), model.getReason()),
                this::onEndCallFailed);
    }

    protected void onEndCallAnswer(String status, String reason) {
        LoaderDialogHelper.dismissLoader();
        showFailure(status, reason);
        closeCall();
    }

    protected void onEndCallFailed(Throwable e) {
        LoaderDialogHelper.dismissLoader();
        closeCall();
    }

    /** A failed answer shows the server's reason. */
    protected void showFailure(String status, String reason) {
        if (!"success".equalsIgnoreCase(status)) {
            Toast.makeText(this, reason != null ? reason : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /** The call is over: the timer and the poll stop, the call service stops, the screen closes. */
    protected void closeCall() {
        callActive = false;
        callTimer.stop();
        handler.removeCallbacksAndMessages(null);
        stopService(new Intent(this, serviceClass()));
        finish();
    }

    /** The call ended on the consultant's or the server's side. */
    protected void onSessionCompleted() {
        Toast.makeText(this, "Session completed", Toast.LENGTH_LONG).show();
        closeCall();
    }

    private void onLocalAudioMuteClicked(View view) {
        // Selected means muted.
        boolean muted = !view.isSelected();
        view.setSelected(muted);
        muteButton.setImageResource(muted ? R.drawable.mic_off_1 : R.drawable.mic_on_1);
        onMuteChanged(muted);
    }

    /** Mutes the microphone of the call's audio route. */
    protected void onMuteChanged(boolean muted) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMicrophoneMute(muted);
        }
    }

    private void onSwitchSpeakerphoneClicked(View view) {
        // Selected means speakerphone on.
        boolean speaker = !view.isSelected();
        view.setSelected(speaker);
        speakerButton.setImageResource(speaker ? R.drawable.sound_on_icon : R.drawable.sound_of_icon);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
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
                    endCall();
                })
                .setNegativeButton("Cancel", (DialogInterface dialog, int which) -> dialog.cancel())
                .show();
    }

    /** True when the call's permissions are held; else asks for them and answers later. */
    private boolean requestPermissionsIfNeeded() {
        String[] permissions = callPermissions();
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
                endCall();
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
