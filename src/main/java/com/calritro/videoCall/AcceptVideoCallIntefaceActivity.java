/*
 * Shows a full-screen incoming video call over the lock screen, rings, and lets the user accept or
 * reject it. onCreate wakes the device, reads the call and consultant details from the launching
 * intent, and starts the ringtone and a one-minute timeout. Accepting checks camera and microphone
 * permissions, asks the server to join, and on success hands the call id and the returned token to
 * VideoViewActivity. Rejecting notifies the server and goes straight to
 * ChatAstrologerlistActivity. onPause, onResume and onDestroy share the ringtone, timer and wake
 * lock fields to stop, restart or release them.
 */
package com.calritro.videoCall;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.clevertap.android.sdk.CleverTapAPI;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.VoipCall.VoipJoinCallModel;
import com.calritro.models.VoipCall.VoipRejectCall;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AcceptVideoCallIntefaceActivity extends AppCompatActivity {

    private static final String logTag = "AcceptVideoCallIntefaceActivity";
    /**
     * Whenever either permission is missing, both are requested together, and index 0 is always
     * checked before index 1.
     */
    private static final String[] requiredPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    TextView callRequestTv, receiverNameTv,raldevoTv;
    ImageView consultantImage, hangUpButton, pickUpButton;
    /**
     * The call and consultant fields default to empty and are filled from intent extras by
     * initViews; callId keys every server request and is passed on to the next screen.
     */
    private String callId = "";
    SharedPreferences userPrefs;
    private long startTime = -1L;
    private String consultantName = "";
    private String consultantId = "";
    private String consultantPic = "";
    private String callType = "";
    private String networkType = "";
    private String networkStrength = "";
    private String callTitle = "";
    private ApiEndPointInterface apiService;
    private Ringtone ringtone;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CountDownTimer ringTimer;
    private PowerManager.WakeLock wakeLock;
    /**
     * Set once the call is accepted, so onResume no longer restarts the ringtone.
     */
    private boolean ringingStopped = false;
    CleverTapAPI cleverTapApi;
    RelativeLayout parentLayout;

    /**
     * Runs after setContentView and after cleverTapApi, apiService and userPrefs are set, because
     * the listeners it installs use them.
     */
    private void initViews() {
        parentLayout = findViewById(R.id.rl_parent);
        raldevoTv=findViewById(R.id.tv_raldevo);
        callRequestTv = findViewById(R.id.call_request_tv_);
        receiverNameTv = findViewById(R.id.tvReceiverName);
        consultantImage = findViewById(R.id.consultantIV);
        // Each absent extra leaves its field as an empty string, so the later equalsIgnoreCase and
        // putExtra calls get a value when the caller left it out.
        if (getIntent().hasExtra("type")) {
            callType = getIntent().getStringExtra("type");
        } else {
            callType = "";
        }
        if (getIntent().hasExtra("name")) {
            consultantName = getIntent().getStringExtra("name");
        } else {
            consultantName = "";
        }
        if (getIntent().hasExtra("pic")) {
            consultantPic = getIntent().getStringExtra("pic");
        } else {
            consultantPic = "";
        }
        if (getIntent().hasExtra("title")) {
            callTitle = getIntent().getStringExtra("title");
        } else {
            callTitle = "";
        }
        if (getIntent().hasExtra("consultantId")) {
            consultantId = getIntent().getStringExtra("consultantId");
        } else {
            consultantId = "";
        }
        if (getIntent().hasExtra("callId")) {
            callId = getIntent().getStringExtra("callId");
        } else {
            callId = "";
        }
        if (getIntent().hasExtra("networkType")) {
            networkType = getIntent().getStringExtra("networkType");
        } else {
            networkType = "";
        }
        if (getIntent().hasExtra("networkStrength")) {
            networkStrength = getIntent().getStringExtra("networkStrength");
        } else {
            networkStrength = "";
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(AcceptVideoCallIntefaceActivity.this)
                .load(consultantPic)
                .placeholder(R.drawable.user_icon))
                .error(R.drawable.user_icon))
                .into(consultantImage);
        receiverNameTv.setText(consultantName);
        hangUpButton = findViewById(R.id.hang_up_button);
        pickUpButton = findViewById(R.id.pick_up_button_);
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> prop = new HashMap<>();

                prop.put("Type_of_call", "Video");
                // The event name is sent exactly as written, trailing spaces included; the event
                // goes out before the ringtone is stopped and the reject request is sent.
                cleverTapApi.pushEvent("Call_Reject  ", prop);
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                rejectVideoCall();

            }
        });
        pickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set before the permission check, because the permission dialog pauses and
                // resumes this activity and onResume would otherwise start ringing again.
                ringingStopped = true;
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                HashMap<String, Object> prop = new HashMap<>();

                prop.put("Type_of_call", "Video");
                cleverTapApi.pushEvent("Call_Accept ", prop);

                // Example: audio granted but camera missing means the first check passes and the
                // second requests both and returns false, so the join then happens from
                // onRequestPermissionsResult instead.
                if (ensurePermission(requiredPermissions[0], 22) && ensurePermission(requiredPermissions[1], 22)) {
                  joinVideoCall();
                }
            }
        });


    }

    private void joinVideoCall() {
        // The local pip_broadcast is sent before the type check, so it goes out on every accept,
        // including types that send no join request.
        Intent intent = new Intent("pip_broadcast");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AcceptVideoCallIntefaceActivity.this).sendBroadcast(intent);
        // Only a type of VIDEO_CALL, in any letter case, reaches the server; any other type leaves
        // this screen open with the ringing already stopped.
        if (callType.equalsIgnoreCase("VIDEO_CALL")) {
            LoaderDialogHelper.showLoader(AcceptVideoCallIntefaceActivity.this, "Please wait");
            // The user id is read from prefs as a long, with -1 when absent, and sent as text in
            // two argument positions.
            Observable<VoipJoinCallModel> observable = apiService.voip_join_call(String.valueOf(userPrefs.getLong("id", -1l)), userPrefs.getString(AppConstants.PREF_TOKEN_KEY, ""), String.valueOf(userPrefs.getLong("id", -1l)),
                    AppConstants.APP_ID,
                    AppConstants.APP_VERSION,
                    String.valueOf(callId),
                    networkType, networkStrength);
            // Held in disposables so onDestroy cancels a join that is still pending.
            disposables.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<VoipJoinCallModel>() {
                        @Override
                        public void onNext(@NonNull VoipJoinCallModel response) {
                            handleJoinCallResponse(response);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A network or parse error only hides the loader; the user stays on
                            // this screen and can press accept again.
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
     * Runs on the main thread and dismisses the loader itself, since onComplete only follows after
     * onNext.
     */
    private void handleJoinCallResponse(VoipJoinCallModel response) {
        LoaderDialogHelper.dismissLoader();
        // Success with a token opens VideoViewActivity and finishes this screen so back does not
        // return to the ringing UI; success without a token, and every failure, only show a toast.
        if (response.getStatus().equalsIgnoreCase("success")) {
            if (response.getToken() != null) {
                Intent intent = new Intent(AcceptVideoCallIntefaceActivity.this, VideoViewActivity.class);
                intent.putExtra("callId", callId);
                intent.putExtra("access_token", response.getToken());
                intent.putExtra("image", consultantPic);
                intent.putExtra("consultantId", consultantId);
                intent.putExtra("name", consultantName);
                startActivity(intent);
                AcceptVideoCallIntefaceActivity.this.finish();
            } else {
                Toast.makeText(AcceptVideoCallIntefaceActivity.this, "Can't join call", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The server's reason is shown as it is when present, else a generic message.
            if (response.getReason() != null) {
                Toast.makeText(AcceptVideoCallIntefaceActivity.this, response.getReason(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AcceptVideoCallIntefaceActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Returns true only when this one permission is already granted; otherwise it starts a request
     * for all required permissions and returns false, leaving the outcome to
     * onRequestPermissionsResult.
     */
    private boolean ensurePermission(String permission, int reqCode) {
        if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, requiredPermissions, reqCode);
            return false;
        }
        return true;
    }
    /**
     * Tries the user's phone ringtone, then the default for any sound type, then the first valid
     * ringtone the manager finds; any exception is printed and leaves ringtone unset or silent.
     */
    private void playRingtone() {
        try {
            Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            if (notification == null) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }
            ringtone = RingtoneManager.getRingtone(this, notification == null ? RingtoneManager.getValidRingtoneUri(this) : notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The reject request is sent, and the screen moves to the teldetra list straight away,
     * without waiting for the reply.
     */
    private void rejectVideoCall() {
        // The loader is shown here, but this activity finishes a few lines below, before any reply
        // arrives.
        LoaderDialogHelper.showLoader(AcceptVideoCallIntefaceActivity.this, "Please wait");
        Observable<VoipRejectCall> observable = apiService.voip_reject_call(
                String.valueOf(userPrefs.getLong("id", -1l)),
                userPrefs.getString(AppConstants.PREF_TOKEN_KEY, ""),
                AppConstants.APP_ID,
                AppConstants.APP_VERSION,
                String.valueOf(userPrefs.getLong("id", -1l)),
                String.valueOf(callId));
        // Kept out of disposables, so the reject still reaches the server after this screen
        // finishes.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipRejectCall>() {
                    @Override
                    public void onNext(@NonNull VoipRejectCall response) {
                        handleRejectCallResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                    }

                    @Override
                    public void onComplete() {
                        LoaderDialogHelper.dismissLoader();
                    }
                });
        Intent intent=new Intent(AcceptVideoCallIntefaceActivity.this,ChatAstrologerlistActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones from the task, so the
        // list becomes the task's root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fromhome", AppConstants.FROM_HOME);
        startActivity(intent);
        finish();
    }
    /**
     * Runs after this activity has already finished, so the toasts use the application context
     * rather than the activity.
     */
    private void handleRejectCallResponse(VoipRejectCall response) {
        LoaderDialogHelper.dismissLoader();
        if (!response.getStatus().equalsIgnoreCase("success")) {
            if (response.getReason() != null) {
                Toast.makeText(getApplicationContext(), response.getReason(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
    // Wakes the device and keeps the incoming call screen visible over the lock screen.
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                logTag
        );
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on; the lock has no timeout
        // and is released only in onDestroy.
        wakeLock.acquire();

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
    /**
     * API 27 and later use the activity methods; older versions fall back to the equivalent window
     * flags.
     */
    private void showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window can show over the keyguard from the start.
        showOverLockScreen();
        super.onCreate(savedInstanceState);
        // Both window requests come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // onCreate is already on the main thread, so runOnUiThread runs acquireWakeLock
        // immediately rather than queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acquireWakeLock();
            }
        });
        setContentView(R.layout.activity_video_call_interface);
        cleverTapApi = CleverTapAPI.getDefaultInstance(AcceptVideoCallIntefaceActivity.this);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        userPrefs = AcceptVideoCallIntefaceActivity.this.getSharedPreferences(
                "userdetail", Context.MODE_PRIVATE);

        // initViews reads the extras and wires the buttons before ringing starts; onResume calls
        // play again once onCreate returns.
        initViews();
        playRingtone();
        // Stops ringing and closes the screen when the call is not answered within a minute.
        ringTimer = new CountDownTimer(60000, 60000) {
            // The tick interval equals the 60000 ms total, so onTick has no work and onFinish
            // fires once, after 60 s.
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                try {
                    if (ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Closes the screen without sending anything to the server, unlike the reject
                // button.
                finish();
            }
        }.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only stops the sound; ringingStopped is left as it is, so onResume can start it
        // again.
        if (ringtone.isPlaying()) {
            ringtone.stop();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on permissions for which no rationale should be shown, meaning those granted
        // or denied with "don't ask again". Any granted one leads to a single join; a denied one
        // shows the settings dialog.
        boolean granted = false;
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                   granted = true;
                } else {
                    // The dialog is shown once for each denied permission, so it can appear twice
                    // when both are denied.
                    Utilities.showPermissionDeniedDialog(AcceptVideoCallIntefaceActivity.this, "camera & microphone");
                }
            }
        }
        if (granted) {
            joinVideoCall();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts ringing each time the screen returns to the foreground, unless the call was
        // accepted, so it pairs with the stop in onPause.
        if (!ringingStopped) {
            ringtone.play();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending join so its callback cannot open VideoViewActivity after this screen
        // is gone.
        disposables.dispose();
        if (ringTimer != null) {
            // Stops the timeout so it cannot call finish on a destroyed activity.
            ringTimer.cancel();
        }
        // The isHeld check avoids releasing a lock that was never acquired or was already
        // released, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
}
