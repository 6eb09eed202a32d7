package com.calritro.voipCall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.models.VoipCall.VoipEndCallModel;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The voice call with a consultant, opened once the call is joined (from the incoming call
 * screen, the astrologer list, or the ongoing call's notification) with the call id, the access
 * token and the consultant's name and picture. The call itself runs in {@link VoipService}, which
 * this screen starts: it joins the channel, keeps the ongoing notification and ends the call when
 * the server reports it over. The screen polls the call's status (start of the timer, the
 * consultant's mute, the remaining time and the end), offers to continue the consultation when
 * the time runs low ({@link RechargeResponseListener} then counts down to the restart through
 * {@link RechargeCountdownTimer}) and ends the call on the user's request.
 */
public class VoipCallViewActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 22;
    /** The continue card is offered once the remaining time falls to this many seconds. */
    private static final long LOW_BALANCE_SECONDS = 120;

    private SharedPreferences prefs;
    private ApiEndPointInterface apiService;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int pollIntervalMs = 5000;

    private String accessToken = "";
    private String callId = "";
    private String teldetraName = "";
    private String avatarUrl = "";
    private long consultantId = -1;

    /** Seconds until the consultation restarts after a continue request; the last remaining time. */
    long lastEventTime = 0;
    /** The per-minute price shown in the restart message. */
    private String orderStatus = "0";
    private String paymentStatus = "";
    private boolean continueChatRequested = false;
    private boolean timerPaused = false;
    private boolean balanceChecked = false;
    private boolean callActive = false;
    private CountDownTimer callCountdownTimer;

    private TextView nameText;
    private TextView statusText;
    private TextView connectingText;
    private Chronometer callTimer;
    private ImageView muteButton;
    private ImageView speakerButton;
    private RelativeLayout timerLayout;
    private TextView minutesText;
    private TextView colonText;
    private TextView secondsText;
    private TextView timerExtraText;
    private TextView remainingLabel;
    private CardView continueChatCard;
    private TextView continueChatText;
    private TextView continueYesText;
    private LinearLayout yesButtonLayout;
    private Animation blinkAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_call_view);

        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        readExtras(getIntent());

        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        connectingText = findViewById(R.id.tv_connecting);
        callTimer = findViewById(R.id.tv_calltime);
        muteButton = findViewById(R.id.iv_mute);
        speakerButton = findViewById(R.id.iv_speaker);
        timerLayout = findViewById(R.id.rl_timer);
        minutesText = findViewById(R.id.tv_timer_minutes);
        colonText = findViewById(R.id.tv_timer_colon);
        secondsText = findViewById(R.id.tv_timer_seconds);
        timerExtraText = findViewById(R.id.tv_timer_extra);
        remainingLabel = findViewById(R.id.tv_timer_remaining);
        continueChatCard = findViewById(R.id.cv_continue_chat);
        continueChatText = findViewById(R.id.tv_continue_chat);
        continueYesText = findViewById(R.id.tv_continue_yes);
        yesButtonLayout = findViewById(R.id.ll_continue_yes);
        ImageView avatarImage = findViewById(R.id.imv);

        nameText.setText(teldetraName);
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(avatarImage);

        muteButton.setOnClickListener(this::onLocalAudioMuteClicked);
        speakerButton.setOnClickListener(this::onSwitchSpeakerphoneClicked);
        findViewById(R.id.iv_end_call).setOnClickListener(v -> showLeaveConfirmDialog());
        yesButtonLayout.setOnClickListener(v -> requestContinueChat(false));

        startConnectingAnimation();
        // The call needs the microphone; without it the screen ends the call.
        if (requestPermissionsIfNeeded()) {
            startCallService();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, pollIntervalMs);
                pollCallStatus();
            }
        }, pollIntervalMs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopened from the ongoing call's notification.
        readExtras(intent);
        nameText.setText(teldetraName);
    }

    private void readExtras(Intent intent) {
        accessToken = stringExtra(intent, "access_token");
        callId = stringExtra(intent, "callId");
        teldetraName = stringExtra(intent, "name");
        avatarUrl = stringExtra(intent, "image");
    }

    private static String stringExtra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private void startCallService() {
        Intent service = new Intent(this, VoipService.class);
        service.putExtra("access_token", accessToken);
        service.putExtra("callId", callId);
        service.putExtra("name", teldetraName);
        service.putExtra("image", avatarUrl);
        ContextCompat.startForegroundService(this, service);
    }

    private void stopCallService() {
        stopService(new Intent(this, VoipService.class));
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

    /**
     * One status poll. An accepted call in progress starts the timer and shows the consultant's
     * mute; a low remaining time offers to continue; a completed or failed call closes the screen
     * (the service ends it on the server).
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
                        if ("completed".equalsIgnoreCase(status) || "failed".equalsIgnoreCase(status)) {
                            closeCall();
                            return;
                        }
                        if (!"in-progress".equalsIgnoreCase(status)) {
                            return;
                        }
                        consultantId = model.getData().getConsultantId();
                        String subStatus = model.getData().getSubStatus();
                        if ("CONSULTANT_REJECTED".equalsIgnoreCase(subStatus) || "CONSULTANT_TIMEOUT".equalsIgnoreCase(subStatus)
                                || "CONSULTANT_END".equalsIgnoreCase(subStatus)) {
                            closeCall();
                            return;
                        }
                        if ("IN_PROGRESS".equalsIgnoreCase(subStatus)) {
                            showCallTimer();
                            statusText.setText(model.getData().isIsMuteConsultant() ? teldetraName + " muted this call" : "");
                            Long remaining = model.getData().getRemainingTime();
                            if (remaining != null) {
                                onRemainingTime(remaining);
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

    /** Offers the continue card once, when the remaining time runs low and no request is pending. */
    private void onRemainingTime(long remainingSeconds) {
        if (!timerPaused) {
            lastEventTime = remainingSeconds;
        }
        if (!balanceChecked && remainingSeconds <= LOW_BALANCE_SECONDS) {
            balanceChecked = true;
            if (!continueChatRequested) {
                continueChatText.setText("Your balance is running low. Continue the consultation?");
                continueYesText.setVisibility(View.VISIBLE);
                yesButtonLayout.setVisibility(View.VISIBLE);
                continueChatCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts a continue request for this call; on success RechargeResponseListener starts the
     * countdown to the restart. fromRecharge selects the "thanks for your recharge" wording.
     */
    private void requestContinueChat(boolean fromRecharge) {
        String url;
        try {
            url = AppConstants.CONTINUE_CHAT_URL +
                    "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") +
                    "&consultantId=" + URLEncoder.encode("" + consultantId, "UTF-8") +
                    "&serviceId=" + URLEncoder.encode("" + AppConstants.CALL_SERVICE_ID, "UTF-8") +
                    "&orderId=" + URLEncoder.encode(callId, "UTF-8") +
                    "&appId=" + URLEncoder.encode(String.valueOf(AppConstants.APP_ID), "UTF-8") +
                    "&businessId=" + URLEncoder.encode(String.valueOf(AppConstants.BUSINESS_ID), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        StringRequest continueRequest = new StringRequest(Request.Method.POST, url,
                new RechargeResponseListener(this, fromRecharge),
                error -> Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                return headers;
            }
        };
        continueRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(continueRequest);
    }

    /** Ends the call on the server, stops the call service and closes the screen. */
    private void endVoipCall() {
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
                            Toast.makeText(VoipCallViewActivity.this,
                                    model.getReason() != null ? model.getReason() : getString(R.string.something_went_wrong),
                                    Toast.LENGTH_SHORT).show();
                        }
                        closeCall();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                        closeCall();
                    }

                    @Override
                    public void onComplete() {
                        LoaderDialogHelper.dismissLoader();
                    }
                }));
    }

    private void closeCall() {
        callActive = false;
        callTimer.stop();
        handler.removeCallbacksAndMessages(null);
        if (callCountdownTimer != null) {
            callCountdownTimer.cancel();
            callCountdownTimer = null;
        }
        stopCallService();
        finish();
    }

    private void onLocalAudioMuteClicked(View view) {
        // Selected means muted; the microphone of the call's audio route is switched.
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
                    endVoipCall();
                })
                .setNegativeButton("Cancel", (DialogInterface dialog, int which) -> dialog.cancel())
                .show();
    }

    /** True when the microphone is held; else asks for it and answers later. */
    private boolean requestPermissionsIfNeeded() {
        String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCallService();
        } else {
            Toast.makeText(this, "No permission for the call", Toast.LENGTH_LONG).show();
            endVoipCall();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        if (callCountdownTimer != null) {
            callCountdownTimer.cancel();
        }
        super.onDestroy();
    }

    // Package-level accessors for RechargeResponseListener and RechargeCountdownTimer.

    static RelativeLayout getTimerLayout(VoipCallViewActivity activity) {
        return activity.timerLayout;
    }

    static TextView getMinutesText(VoipCallViewActivity activity) {
        return activity.minutesText;
    }

    static TextView getColonText(VoipCallViewActivity activity) {
        return activity.colonText;
    }

    static TextView getSecondsText(VoipCallViewActivity activity) {
        return activity.secondsText;
    }

    static TextView getTimerExtraText(VoipCallViewActivity activity) {
        return activity.timerExtraText;
    }

    static TextView getRemainingLabel(VoipCallViewActivity activity) {
        return activity.remainingLabel;
    }

    static TextView getContinueChatText(VoipCallViewActivity activity) {
        return activity.continueChatText;
    }

    static String getOrderStatus(VoipCallViewActivity activity) {
        return activity.orderStatus;
    }

    static CardView getContinueChatCard(VoipCallViewActivity activity) {
        return activity.continueChatCard;
    }

    static TextView getContinueYesText(VoipCallViewActivity activity) {
        return activity.continueYesText;
    }

    static LinearLayout getYesButtonLayout(VoipCallViewActivity activity) {
        return activity.yesButtonLayout;
    }

    static CountDownTimer getCallCountdownTimer(VoipCallViewActivity activity) {
        return activity.callCountdownTimer;
    }

    static void setCallCountdownTimer(VoipCallViewActivity activity, CountDownTimer timer) {
        activity.callCountdownTimer = timer;
    }

    static void setContinueChatRequested(VoipCallViewActivity activity, boolean requested) {
        activity.continueChatRequested = requested;
    }

    static void setPaymentStatus(VoipCallViewActivity activity, String status) {
        activity.paymentStatus = status;
    }

    static void setTimerPaused(VoipCallViewActivity activity, boolean paused) {
        activity.timerPaused = paused;
    }

    static boolean isBalanceChecked(VoipCallViewActivity activity) {
        return activity.balanceChecked;
    }

    static boolean isCallActive(VoipCallViewActivity activity) {
        return activity.callActive;
    }
}
