/*
 * Runs one side of a voice session. onCreate reads the token, order id, avatar and name from the
 * intent, and once microphone permission is granted it joins an Agora RTC channel named by the
 * order id. A Handler loop asks the backend for call status every pollIntervalMs, finishing the
 * screen on COMPLETED and otherwise showing the other side's mute and camera state. Mute and
 * speaker buttons drive the engine, and mute is also reported to the backend. Leaving by button or
 * confirmed back press asks the backend to end the call. onDestroy leaves the channel, destroys
 * the engine, stops polling and disposes requests.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallAudioState;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallCallStatus;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallEndVideoCallModel;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VoiceChatViewActivity extends AppCompatActivity {
    /**
     * Holds the user "id" and auth token; each request sends the id as two parameters plus the
     * token, and the id also becomes the RTC user id.
     */
    SharedPreferences prefs;
    private RtcEngine rtcEngine;
    private String accessToken = "";
    /**
     * Text form of the Long "orderId" extra, e.g. 1234L gives "1234", while a missing extra gives
     * "". It names the RTC channel and is sent with every request.
     */
    private String orderId = "";
    private ImageView avatarImage;
    private TextView nameText;
    private TextView statusText;
    private TextView connectingText;
    private Chronometer callTimer;
    private Animation blinkAnimation;
    private ApiEndPointInterface apiService;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Delay between status polls, giving one request per second while the screen lives.
     */
    private int pollIntervalMs = 1000;
    private Handler handler;
    private Runnable autoEndRunnable;
    private String avatarUrl = "";
    private String teldetraName = "";
    private Observable callStatusRequest, audioStateRequest, endCallRequest;
    /**
     * Kept so onDestroy can pull this request out of disposables before disposing the rest.
     */
    private Disposable endCallDisposable;

    @Override
    public void onBackPressed() {
        showLeaveConfirmDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_chat);

        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        handler = new Handler();
        callTimer = findViewById(R.id.tv_calltime);
        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        connectingText = findViewById(R.id.tv_connecting);
        avatarImage = findViewById(R.id.imv);

        if(getIntent().hasExtra("access_token")){
            accessToken = getIntent().getStringExtra("access_token");
        }else {
            accessToken = "";
        }

        if(getIntent().hasExtra("orderId")){
            // getLongExtra falls back to -1 if the extra holds no long, giving "-1".
            orderId = String.valueOf(getIntent().getLongExtra("orderId", -1));
        }else {
            orderId = "";
        }
        // A null or failing image URL leaves user_icon showing, via the error drawable.
        avatarUrl = getIntent().getStringExtra("image");
        teldetraName = getIntent().getStringExtra("teldetraName");
        nameText.setText(teldetraName);

        Glide.with(this)
                .load(avatarUrl)
                .placeholder(R.drawable.user_icon)
                .error(R.drawable.user_icon)
                .into(avatarImage);

        // If the permission is already held, the session starts now; otherwise request code 22
        // returns to onRequestPermissionsResult, which starts it on grant.
        if (requestPermissionIfNeeded(android.Manifest.permission.RECORD_AUDIO, 22)) {
            startRtcSession();
        }
        // The connecting text blinks until the first remote audio is decoded.
        startConnectingAnimation();
        // polls the call status every pollIntervalMs
        autoEndRunnable = new Runnable() {
            public void run() {
                // Re-posting itself before polling keeps the loop going; it stops only when the
                // handler's callbacks are removed, on COMPLETED or in onDestroy.
                handler.postDelayed(this, pollIntervalMs);
                pollCallStatus();
            }
        };
        // The first poll runs one interval after creation, not at once.
        handler.postDelayed(autoEndRunnable, pollIntervalMs);
    }

    /**
     * Reports the local mute flag to the backend, true when muting. Success is silent, a failed
     * status shows the reason or a generic toast, and a network error is only printed.
     */
    private void updateAudioState(Boolean state) {
        audioStateRequest = apiService.astromall_set_audio_state(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.CLIENT_ID, String.valueOf(orderId), String.valueOf(AppConstants.APP_VERSION), state);
        // Work runs on the io scheduler and results arrive on the main thread so toasts can be
        // shown; the cast is needed because the raw Observable erases subscribeWith's return type.
        disposables.add((Disposable) audioStateRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AstroMallAudioState>() {
            @Override
            public void onNext(AstroMallAudioState model) {
                if (model.getStatus().equalsIgnoreCase("success")) {
                } else {
                    if (model.getReason() != null) {
                        Toast.makeText(VoiceChatViewActivity.this, model.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VoiceChatViewActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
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

    /**
     * Fades connectingText from invisible to opaque over 500 ms after a 200 ms offset, then
     * reverses, repeating until blinkAnimation.cancel() in the first-audio callback.
     */
    private void startConnectingAnimation() {
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(200);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        connectingText.startAnimation(blinkAnimation);
    }

    /**
     * Tells the backend to end this order's call behind a loader; the loader is dismissed in
     * onNext, onError and onComplete so it closes on any outcome.
     */
    private void endVideoCall() {
        LoaderDialogHelper.showLoader(this, "Please wait");
        endCallRequest = apiService.astromall_end_video_call(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.CLIENT_ID, String.valueOf(orderId), String.valueOf(AppConstants.APP_VERSION));
        disposables.add(endCallDisposable = (Disposable) endCallRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AstroMallEndVideoCallModel>() {
            @Override
            public void onNext(AstroMallEndVideoCallModel model) {
                LoaderDialogHelper.dismissLoader();
                if (model.getStatus().equalsIgnoreCase("success")) {
                } else {
                    if (model.getReason() != null) {
                        Toast.makeText(VoiceChatViewActivity.this, model.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VoiceChatViewActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onComplete() {
                LoaderDialogHelper.dismissLoader();
            }
        }));
    }


    /**
     * One status request per tick: on success it may end the screen or update statusText, and on a
     * failed status it toasts the reason.
     */
    private void pollCallStatus() {
        callStatusRequest = apiService.astromall_get_call_status(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.CLIENT_ID, String.valueOf(orderId), String.valueOf(AppConstants.APP_VERSION));
        disposables.add((Disposable) callStatusRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AstroMallCallStatus>() {
            @Override
            public void onNext(AstroMallCallStatus model) {
                if (model.getStatus().equalsIgnoreCase("success")) {
                    if (model.getData() != null){
                        // COMPLETED stops the timer and removes pending polls before finish(), so
                        // no further tick is posted after this response.
                        if (model.getData().getStatus().equalsIgnoreCase("COMPLETED")) {
                            Toast.makeText(VoiceChatViewActivity.this, "Session completed", Toast.LENGTH_LONG).show();
                            callTimer.stop();
                            handler.removeCallbacks(autoEndRunnable);
                            handler.removeCallbacksAndMessages(null);
                            finish();
                        }
                        // The two flags give four messages, e.g. camera off true and mute false
                        // shows "<name> turned camera off"; if either flag is null, the text is
                        // cleared.
                        if (model.getData().getVideoOffConsultant() != null && model.getData().getMuteConsultant() != null) {
                            if (model.getData().getVideoOffConsultant() && !model.getData().getMuteConsultant()) {
                                statusText.setText(teldetraName + " turned camera off");
                            } else if (model.getData().getMuteConsultant() && !model.getData().getVideoOffConsultant()) {
                                statusText.setText(teldetraName + " muted this call");
                            } else if (model.getData().getMuteConsultant() && model.getData().getVideoOffConsultant()) {
                                statusText.setText(teldetraName + " turned camera and microphone off");
                            } else if (!model.getData().getMuteConsultant() && !model.getData().getVideoOffConsultant()) {
                                statusText.setText("");
                            }
                        } else {
                            statusText.setText("");
                        }
                    }
                } else {
                    if (model.getReason() != null) {
                        Toast.makeText(VoiceChatViewActivity.this, model.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VoiceChatViewActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Deleting the finished observer keeps the composite from growing by one entry per
                // poll.
                disposables.delete(this);
            }

            @Override
            public void onComplete() {
                disposables.delete(this);
            }
        }));
    }

    /**
     * The engine must exist before joinChannel uses it.
     */
    private void startRtcSession() {
        initRtcEngine();
        joinChannel();
    }


    /**
     * A failed engine creation is rethrown as a RuntimeException carrying the stack trace, so the
     * activity fails rather than running without an engine.
     */
    private void initRtcEngine() {
        try {
            String appId = "YOUR_AGORA_APP_ID";
            rtcEngine = RtcEngine.create(getBaseContext(), appId, rtcEventHandler);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            String logfatalerror = Log.getStackTraceString(e);
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + logfatalerror);
        }
    }

    private void joinChannel() {

        // Communication profile sets up a call between peers rather than a broadcast.
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);

        if(getIntent().hasExtra("access_token")){
            accessToken = getIntent().getStringExtra("access_token");
        }else {
            accessToken = "";
        }

        if(getIntent().hasExtra("orderId")){
            orderId = String.valueOf(getIntent().getLongExtra("orderId", -1));
        }else {
            orderId = "";
        }

        String logLine = accessToken + "<><>" + orderId;
        // Joins with the token and the order id as channel name. The stored user id, e.g. 57, is
        // parsed to int 57 as uid, so a missing id gives -1 and a value beyond int range makes
        // parseInt throw.
        rtcEngine.joinChannel(accessToken, orderId, "Extra Optional Data", Integer.parseInt(String.valueOf(prefs.getLong("id", -1))));
        // raise the remote playback volume
        try {
            // A failure only prints, leaving playback volume unchanged.
            rtcEngine.adjustPlaybackSignalVolume(400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rtcEngine is null until permission is granted and after onDestroy, hence the check.
     */
    private void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    private void onRemoteUserOffline(int uid, int reason) {

    }

    private void onRemoteUserMuteAudio(final int uid, boolean muted) {

    }

    /**
     * Engine callbacks arrive off the UI thread, so each one hops to it with runOnUiThread before
     * touching views.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        // The call timer starts when remote audio is first decoded, not when the channel is
        // joined.
        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            super.onFirstRemoteAudioDecoded(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Masking shows the int uid as unsigned, e.g. -1 becomes 4294967295.
                    String logLine = "First remote video decoded, uid: " + (uid & 0xFFFFFFFFL);
                    connectingText.setVisibility(View.GONE);
                    blinkAnimation.cancel();
                    showCallTimer();
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserMuteAudio(uid, muted);
                }
            });
        }

        // A remote user leaving only hides the connecting text; the screen ends through status
        // polling or the user.
        @Override
        public void onUserOffline(final int uid, final int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserOffline(uid, reason);
                    connectingText.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * Ends the call on the backend, leaves the RTC channel, then finishes; onDestroy then destroys
     * the engine.
     */
    public void onEncCallClicked(View view) {
        endVideoCall();
        leaveChannel();
        finish();
    }

    /**
     * Selected means speakerphone on with sound_on_icon; the view's state is toggled first, so the
     * engine gets the new value.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setImageResource(R.drawable.sound_of_icon);
        } else {
            iv.setSelected(true);
            iv.setImageResource(R.drawable.sound_on_icon);
        }

        rtcEngine.setEnableSpeakerphone(view.isSelected());
    }

    /**
     * Selected means muted: the backend is told the new state, and muteLocalAudioStream(true)
     * stops sending the microphone stream.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            updateAudioState(false);
            iv.setImageResource(R.drawable.mic_on_1);
        } else {
            iv.setSelected(true);
            updateAudioState(true);
            iv.setImageResource(R.drawable.mic_off_1);
        }

        rtcEngine.muteLocalAudioStream(iv.isSelected());
    }

    /**
     * Callable from any thread, since the toast is posted to the UI thread.
     */
    public final void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Cancel only closes the dialog; OK asks the backend to end the call and finishes, leaving the
     * channel to onDestroy.
     */
    private void showLeaveConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to leave this session?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        endVideoCall();
                        finish();
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
        // Buttons exist only after show(), so the colors are set afterwards.
        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, com.paytm.pgsdk.R.color.black));
        alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, com.paytm.pgsdk.R.color.black));
    }

    private void showCallTimer() {
        connectingText.setVisibility(View.GONE);
        callTimer.setVisibility(View.VISIBLE);
        callTimer.start();
    }

    /**
     * Returns true if already granted; otherwise it starts the system request and returns false,
     * with the answer coming to onRequestPermissionsResult under the same code.
     */
    public boolean requestPermissionIfNeeded(String permission, int req) {
        String logLine = "checkSelfPermission " + permission + " " + req;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, req);
            return false;
        }
        return true;
    }

    /**
     * Only code 22 is handled; an empty grantResults, as when the request is cancelled, counts as
     * denial and closes the screen.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String logLine = "onRequestPermissionsResult " + (grantResults.length > 0 ? grantResults[0] : "") + " " + requestCode;
        if (requestCode == 22) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRtcSession();
            } else {
                showToast("No permission for " + android.Manifest.permission.RECORD_AUDIO);
                finish();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Leaving before RtcEngine.destroy() and then nulling the field makes later leaveChannel
        // calls skip the engine.
        leaveChannel();
        RtcEngine.destroy();
        rtcEngine = null;
        handler.removeCallbacks(autoEndRunnable);
        handler.removeCallbacksAndMessages(null);
        // delete removes without disposing, so the end-call request is not cancelled by the
        // dispose() that follows.
        if (endCallDisposable != null) {
            disposables.delete(endCallDisposable);
        }
        disposables.dispose();
        finish();
    }
}
