/*
 * Shows an incoming chat child call over the lock screen. It wakes the screen and plays the
 * default ringtone, unless CallNotificationService is already running. Launch extras are read once
 * in initViews into fields that the accept and reject paths later send or forward. Accepting stops
 * the ringing and the notification service and records analytics; once RECORD_AUDIO is granted, it
 * requests a call token and opens ChatChildActivity with it. Rejecting sends the reject request
 * and at once opens the teldetra list in a fresh task. A countdown from the stored
 * "voip_callkit_time" closes the screen if neither happens, and onDestroy cancels the timer and
 * releases the wake lock.
 */
package com.calritro.chatChildCall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.chatChildCall.Model.ChatChildCall.CallChildCreateTokenModel;
import com.calritro.chatChildCall.Model.ChildCallRejectCall;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.voipCall.CallNotificationService;

import logging.Logger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Full-screen incoming chat child call screen. It rings until the user accepts, rejects or presses
 * back, or the ring time runs out, then hands off to ChatChildActivity or the teldetra list.
 */
public class AcceptChatChildCallActivity extends BaseActivity {

    private static final String TAG = AcceptChatChildCallActivity.class.getSimpleName();
    private ApiEndPointInterface apiService;
    private SharedPreferences prefs;
    private CleverTapAPI cleverTapAPI;
    /**
     * initViews fills these from the launch extras, and a missing extra becomes an empty string,
     * so the request and intent code later reads non-null values.
     */
    private String callId = "";
    private String name = "";
    private String picUrl = "";
    private String callType = "";
    private String networkType = "";
    private String networkStrength = "";
    private String title = "";
    private String fromId;
    /**
     * Stays null when onCreate skips playRingtone because the notification service is running;
     * every stop and play site checks for null first.
     */
    private Ringtone ringtone;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CountDownTimer countDownTimer;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set on the accept tap so that onResume does not restart the ringtone when the screen comes
     * back, for example after the microphone permission dialog.
     */
    private boolean callAccepted = false;

    @Override
    public void onBackPressed() {
        // Back only stops the ringtone and opens the teldetra list. No reject request is sent on
        // this path.
        super.onBackPressed();

        try {
            if (ringtone != null) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike rejectChildCall, this starts the list without task flags, so only this screen is
        // removed by finish().
        startActivity(new Intent(AcceptChatChildCallActivity.this, ChatAstrologerlistActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lock-screen flags go on before the content view exists, so the window can appear
        // over the keyguard as soon as it is drawn.
        showOverLockScreen();
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // onCreate already runs on the main thread, so this calls wakeScreen at once, before the
        // layout is set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wakeScreen();
            }
        });
        setContentView(com.beldatix.calritro.R.layout.activity_accept_voip_call_inteface);
        applyInsetsWithLightStatus(false, findViewById(com.beldatix.calritro.R.id.rl_parent));
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        cleverTapAPI = CleverTapAPI.getDefaultInstance(this);
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        initViews();
        // If the service is running at this point, this screen stays silent for its whole life,
        // even if initViews stops the service just after.
        if (!Utilities.isServiceRunning(this, CallNotificationService.class)) {
            playRingtone();
        }
        // The stored value counts seconds: the default "45" gives 45 * 1000 = 45000 ms of ringing.
        // A non-numeric stored string throws NumberFormatException here.
        int minute = Integer.parseInt(prefs.getString("voip_callkit_time", "45"));
        // closes the incoming call screen once the configured ring time has passed
        countDownTimer = new CountDownTimer((minute * 1000) * 1, 1000) {

            // The one-second ticks do nothing; only the end of the countdown matters.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    if (ringtone != null) {
                        if (ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Timing out sends no reject request and opens no other screen; onDestroy then
                // cancels the timer and frees the wake lock.
                finish();

            }

        }.start();


    }

    /**
     * Only the "internet_calling_voip" type sends a request. Any other type, including the empty
     * default, returns with no feedback, and the screen stays open with the ringing already
     * stopped.
     */
    private void acceptChildCall() {
        if (callType.equalsIgnoreCase("internet_calling_voip")) {
            LoaderDialogHelper.showLoader(this, getString(com.beldatix.calritro.R.string.please_wait));
            // The stored user id is sent twice, as -1 when none is stored, and the callId from the
            // launch extras names the call.
            Observable<CallChildCreateTokenModel> chatCreateTokenModelObservable = apiService.acceptChildCallNew(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), Long.parseLong(String.valueOf(AppConstants.APP_ID)), String.valueOf(callId));
            Logger.tag("callkite").debug(networkStrength + "<>" + networkType);
            disposables.add(chatCreateTokenModelObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<CallChildCreateTokenModel>() {
                        @Override
                        public void onNext(CallChildCreateTokenModel CallCreateTokenModel) {
                            LoaderDialogHelper.dismissLoader();
                            // Opening the chat needs both success and a non-null token; success
                            // without a token only shows a toast and leaves this screen open.
                            if (CallCreateTokenModel.isSuccess()) {
                                if (CallCreateTokenModel.getData().getToken() != null) {
                                    cleverTapAPI.pushEvent("inside_chat_call_success");

                                    Intent intent = new Intent(AcceptChatChildCallActivity.this, ChatChildActivity.class);
                                    // The server's call id and token go to ChatChildActivity,
                                    // while the callId from the launch extras travels on as
                                    // chatOrderId.
                                    intent.putExtra("callId", CallCreateTokenModel.getData().getCallId());
                                    intent.putExtra("access_token", CallCreateTokenModel.getData().getToken());
                                    intent.putExtra("image", picUrl);
                                    intent.putExtra("chatOrderId", callId);
                                    intent.putExtra("fromId", fromId);
                                    intent.putExtra("isFromCallKit", true);
                                    intent.putExtra("name", name);
                                    startActivity(intent);
                                    // Finishing here keeps back from the chat screen from
                                    // returning to the ringing screen.
                                    finish();
                                } else {
                                    Toast.makeText(AcceptChatChildCallActivity.this, com.beldatix.calritro.R.string.cant_join_call_, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (CallCreateTokenModel.getReason() != null)
                                    Toast.makeText(AcceptChatChildCallActivity.this, CallCreateTokenModel.getReason(), Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(AcceptChatChildCallActivity.this, getString(com.beldatix.calritro.R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();

                            }
                        }

                        // A network or parse error only hides the loader; the screen stays until
                        // the timer ends or the user taps again.
                        @Override
                        public void onError(Throwable e) {
                            LoaderDialogHelper.dismissLoader();
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            LoaderDialogHelper.dismissLoader();

                        }
                    }));

        }
    }

    /**
     * It tries the user's ringtone, then the default for TYPE_ALL, then getValidRingtoneUri. Any
     * failure, including a null Ringtone from getRingtone, is caught here and leaves the screen
     * silent.
     */
    private void playRingtone() {
        try {
            Uri ringtoneUri;
            ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            if (ringtoneUri == null) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }
            ringtone = RingtoneManager.getRingtone(this, ringtoneUri == null ? RingtoneManager.getValidRingtoneUri(this) : ringtoneUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen opens the teldetra list and finishes right after sending the request, without
     * waiting for the reply. The observer only records the rejection or shows a toast.
     */
    private void rejectChildCall() {
        LoaderDialogHelper.showLoader(this, getString(com.beldatix.calritro.R.string.please_wait));
        Observable<ChildCallRejectCall> stringObservable = apiService.child_call_reject_call(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.AUTH_TOKEN, ""),
                AppConstants.PLATFORM, AppConstants.APP_VERSION, String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, String.valueOf(callId));
        disposables.add(stringObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChildCallRejectCall>() {
                    @Override
                    public void onNext(ChildCallRejectCall s) {
                        LoaderDialogHelper.dismissLoader();
                        if (s.isSuccess()) {
                            cleverTapAPI.pushEvent("inside_chat_call_rejected");
                        } else {
                            if (s.getReason() != null)
                                Toast.makeText(AcceptChatChildCallActivity.this, s.getReason(), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(AcceptChatChildCallActivity.this, getString(com.beldatix.calritro.R.string.some_thing_went_wrong), Toast.LENGTH_SHORT).show();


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
        // NEW_TASK with CLEAR_TASK replaces the whole task, so back from the list cannot return to
        // this screen or anything under it.
        Intent intent = new Intent(AcceptChatChildCallActivity.this, ChatAstrologerlistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fromhome", AppConstants.FROM_HOME);
        startActivity(intent);
        finish();
    }

    /**
     * FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on right away. acquire() has no
     * timeout, so the lock stays held until onDestroy releases it.
     */
    private void wakeScreen() {
        final PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire();
        // turn on screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * API 27 and newer use the activity methods; older versions get the same behaviour through
     * window flags, which wakeScreen adds again later.
     */
    private void showOverLockScreen() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    private void initViews() {
        RelativeLayout relativeLayout = findViewById(com.beldatix.calritro.R.id.rl_parent);
        TextView askQuestionTV = findViewById(com.beldatix.calritro.R.id.tv_raldevo);
        TextView talkToTeldetraTV = findViewById(com.beldatix.calritro.R.id.call_request_tv_);
        TextView tvReceiverName = findViewById(com.beldatix.calritro.R.id.tvReceiverName);
        ImageView consultantIV = findViewById(com.beldatix.calritro.R.id.consultantIV);
        // Each extra falls back to an empty string, so equalsIgnoreCase, Glide and putExtra later
        // get non-null values.
        if (getIntent().hasExtra("type")) {
            callType = getIntent().getStringExtra("type");
        } else callType = "";
        if (getIntent().hasExtra("name")) {
            name = getIntent().getStringExtra("name");
        } else name = "";
        if (getIntent().hasExtra("pic")) {
            picUrl = getIntent().getStringExtra("pic");
        } else picUrl = "";
        if (getIntent().hasExtra("title")) {
            getIntent().getStringExtra("title");
        }

        if (getIntent().hasExtra("callId")) {
            callId = getIntent().getStringExtra("callId");
        } else callId = "";
        if (getIntent().hasExtra("fromId")) {
            fromId = getIntent().getStringExtra("fromId");
        } else fromId = "";

        if (getIntent().hasExtra("networkType")) {
            networkType = getIntent().getStringExtra("networkType");
        } else networkType = "";

        if (getIntent().hasExtra("networkStrength")) {
            networkStrength = getIntent().getStringExtra("networkStrength");
        } else networkStrength = "";


        // A missing or failing picture shows user_icon both while loading and after an error.
        Glide.with(this)
                .load(picUrl).placeholder(com.beldatix.calritro.R.drawable.user_icon).error(com.beldatix.calritro.R.drawable.user_icon).into(consultantIV);
        tvReceiverName.setText(name);
        ImageView reject_img = findViewById(com.beldatix.calritro.R.id.hang_up_button);
        ImageView accept_img = findViewById(com.beldatix.calritro.R.id.pick_up_button_);
        // Order on reject: silence the ringtone, stop the notification service, send the reject
        // request (which also finishes), then record the analytics events in this same handler.
        reject_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ringtone != null) {
                        if (ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Utilities.isServiceRunning(AcceptChatChildCallActivity.this, CallNotificationService.class)) {
                    Logger.debug("3");
                    stopService(new Intent(AcceptChatChildCallActivity.this, CallNotificationService.class));
                }
                rejectChildCall();
                HashMap<String, Object> clever = new HashMap<>();
                clever.put("Type_of_call", "Voip_call");

                cleverTapAPI.pushEvent("Call_Reject  ", clever);

                AdjustEvent adjustEvent = new AdjustEvent("ADJUST_CALL_REJECT_EVENT_TOKEN");
                adjustEvent.addCallbackParameter("Type_of_call", "Voip_call");
                Adjust.trackEvent(adjustEvent);
            }
        });
        // When opened from the notification, the notification service is stopped here. This runs
        // after the ringtone check in onCreate.
        if (getIntent().hasExtra("notificationId")) {
            if (Utilities.isServiceRunning(AcceptChatChildCallActivity.this, CallNotificationService.class)) {
                Logger.debug("1");
                stopService(new Intent(AcceptChatChildCallActivity.this, CallNotificationService.class));
            }
        }
        accept_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ringtone != null) {
                        if (ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Utilities.isServiceRunning(AcceptChatChildCallActivity.this, CallNotificationService.class)) {
                    Logger.debug("2");

                    stopService(new Intent(AcceptChatChildCallActivity.this, CallNotificationService.class));
                }

                HashMap<String, Object> clever = new HashMap<>();
                clever.put("Type_of_call", "Voip_call");

                // Set before the permission check, because the permission dialog pauses and
                // resumes this screen and onResume would otherwise ring again.
                callAccepted = true;
                cleverTapAPI.pushEvent("Call_Accept", clever);

                AdjustEvent adjustEvent = new AdjustEvent("ADJUST_CALL_ACCEPT_EVENT_TOKEN");
                adjustEvent.addCallbackParameter("Type_of_call", "Voip_call");
                Adjust.trackEvent(adjustEvent);
                Logger.debug("working");

                // If the microphone is not yet granted, the system dialog opens and the accept
                // continues from onRequestPermissionsResult, not from here.
                if (checkAndRequestPermission(Manifest.permission.RECORD_AUDIO, 22)) {

                    acceptChildCall();
                }

            }
        });

    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the request
     * and returns false, so the caller must continue in onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermission(String permission, int requestCode) {
        Logger.tag("LOG_TAG").error("checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Silences the ringtone whenever the screen leaves the foreground; onResume plays it again
     * unless the call was accepted.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (ringtone != null) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any request code is handled. If a rationale should be shown, it was a plain denial and
        // nothing happens. Otherwise, granted continues the accept, and not granted is treated as
        // "never ask again", which shows the microphone denied dialog.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Logger.debug(permission);
                //denied
            } else {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    Logger.debug(permission);
                    //allowed
                    acceptChildCall();
                } else {
                    Logger.debug(permission);
                    //set to never ask again
                    Utilities.showPermissionDeniedDialog(this, "microphone");

                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Calling play() again restarts the ringtone stopped in onPause, but only while the
            // call has not been accepted.
            if (ringtone != null && !callAccepted) {
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling finish() on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Releasing a wake lock that is not held throws, so isHeld is checked first.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
}
