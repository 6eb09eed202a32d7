/*
 * Shows a full-screen incoming VoIP call screen that wakes the device, rings, and lets the user
 * accept or reject the call. Intent extras supply the caller name, photo, call id, call type and
 * network details, which are kept in fields and sent later with the join or reject request, along
 * with the user id and token from the "userdetail" preferences. Accepting stops the ringing and
 * the timer, asks for the microphone if needed, then calls the join endpoint and, if a token comes
 * back, opens VoipCallViewActivity. Rejecting calls the reject endpoint and returns to
 * ChatAstrologerlistActivity. A countdown timer closes the screen if neither happens in time, and
 * the lifecycle callbacks stop or restart the ringing and release the wake lock.
 */
package com.calritro.voipCall;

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
import android.os.PowerManager.WakeLock;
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

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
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

/**
 * Holds the per-call state read from the launching intent, plus the ringtone, wake lock and timer
 * that the lifecycle callbacks and button handlers share.
 */
public class AcceptVoipCallIntefaceActivity extends AppCompatActivity{

    private static final String TAG = "AcceptVoipCallIntefaceActivity";
    RelativeLayout parentLayout;
    TextView raldevoText;
    TextView callRequestText;
    TextView receiverNameView;
    ImageView consultantImage;
    ImageView hangUpButton;
    ImageView pickUpButton;
    CompositeDisposable disposables;
    private CleverTapAPI cleverTapApi;
    private ApiEndPointInterface apiEndPoint;
    /**
     * These default to an empty string, so the request parameters and extras built from them stay
     * non-null when the intent lacks the matching extra.
     */
    private String callId = "";
    private String userName = "";
    private String userImage = "";
    private String callType = "";
    private String networkType = "";
    private String networkStrength = "";
    private String pendingTitle = "";
    SharedPreferences userPrefs;
    private Ringtone ringtone;
    private WakeLock wakeLock;
    private CountDownTimer ringTimer;
    /**
     * Set only by the pick-up handler and read by onResume, so that returning from the microphone
     * permission dialog does not start ringing again.
     */
    private boolean callPickedUp = false;

    public AcceptVoipCallIntefaceActivity() {
        // Created here rather than in onCreate, so the set exists before any request subscribes;
        // both join and reject calls add their subscriptions to it.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back stops the ringing and closes the screen, but it sends no reject
        // request to the server.
        super.onBackPressed();
        try {
            // The ringtone stays null when the notification service was running at start; the
            // catch absorbs the exception this raises, as it does in the other stop blocks.
            if(ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Binds the views, copies the intent extras into fields, loads the caller photo, and wires
     * both buttons. The listeners use apiEndPoint, cleverTapApi and userPrefs, which onCreate sets
     * before calling this method.
     */
    private void initViews() {
        parentLayout = findViewById(R.id.rl_parent);
        raldevoText = findViewById(R.id.tv_raldevo);
        callRequestText = findViewById(R.id.call_request_tv_);
        receiverNameView = findViewById(R.id.tvReceiverName);
        consultantImage = findViewById(R.id.consultantIV);
        if(getIntent().hasExtra("type")) {
            callType = getIntent().getStringExtra("type");
        } else {
            callType = "";
        }
        if(getIntent().hasExtra("name")) {
            userName = getIntent().getStringExtra("name");
        } else {
            userName = "";
        }
        if(getIntent().hasExtra("pic")) {
            userImage = getIntent().getStringExtra("pic");
        } else {
            userImage = "";
        }
        if(getIntent().hasExtra("title")) {
            pendingTitle = getIntent().getStringExtra("title");
        }
        if(getIntent().hasExtra("callId")) {
            callId = getIntent().getStringExtra("callId");
        } else {
            callId = "";
        }
        if(getIntent().hasExtra("networkType")) {
            networkType = getIntent().getStringExtra("networkType");
        } else {
            networkType = "";
        }
        if(getIntent().hasExtra("networkStrength")) {
            networkStrength = getIntent().getStringExtra("networkStrength");
        } else {
            networkStrength = "";
        }
        // The user icon is shown while the photo loads and also when loading fails, including when
        // the "pic" extra is missing and userImage is empty.
        Glide.with(this)
                .load(this.userImage)
                .placeholder(R.drawable.user_icon)
                .error(R.drawable.user_icon)
                .into(this.consultantImage);
        this.receiverNameView.setText(this.userName);
        hangUpButton = findViewById(R.id.hang_up_button);
        pickUpButton = findViewById(R.id.pick_up_button_);
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops the call notification service so it no longer alerts for this call once
                // the user has declined.
                if(Utilities.isServiceRunning(AcceptVoipCallIntefaceActivity.this, CallNotificationService.class)) {
                    stopService(new Intent(AcceptVoipCallIntefaceActivity.this, CallNotificationService.class));
                }
                // sendRejectCall navigates away and finishes this activity straight away; the
                // analytics events below still run because finish() does not end this handler.
                sendRejectCall(true, false);
                HashMap<String,Object> map=new HashMap<String, Object>();
                map.put("Type_of_call","Voip_call");
                cleverTapApi.pushEvent("Call_Reject  ",map);

                AdjustEvent adjustEvent = new AdjustEvent("v963es"); // Create adjust event token
                adjustEvent.addCallbackParameter("Type_of_call","Voip_call");
                Adjust.trackEvent(adjustEvent);
            }
        });
        // When the screen was opened from the notification, which is signalled by the
        // "notificationId" extra, the service is stopped as soon as the screen shows.
        if(getIntent().hasExtra("notificationId")) {
            if(Utilities.isServiceRunning(this, CallNotificationService.class)) {
                stopService(new Intent(this, CallNotificationService.class));
            }
        }
        pickUpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callPickedUp = true;
                // Cancelling the timer keeps onFinish from closing the screen while the join
                // request or the permission prompt is still pending.
                if(ringTimer != null) {
                    ringTimer.cancel();
                }
                try {
                    if(ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(Utilities.isServiceRunning(AcceptVoipCallIntefaceActivity.this, CallNotificationService.class)) {
                    stopService(new Intent(AcceptVoipCallIntefaceActivity.this, CallNotificationService.class));
                }
                HashMap<String,Object> map=new HashMap<String, Object>();
                map.put("Type_of_call","Voip_call");
                cleverTapApi.pushEvent("Call_Accept",map);

                AdjustEvent adjustEvent = new AdjustEvent("qon4hy"); // Create adjust event token
                adjustEvent.addCallbackParameter("Type_of_call","Voip_call");
                Adjust.trackEvent(adjustEvent);
                // If the microphone is already granted, the join starts now. Otherwise
                // requestPermission returns false, and joinCall runs from
                // onRequestPermissionsResult after the user answers.
                if(requestPermission(android.Manifest.permission.RECORD_AUDIO,22)) {
                    joinCall();
                }
            }
        });
    }

    /**
     * Does nothing unless callType equals "internet_calling_voip", ignoring case. For that type it
     * sends the user id (twice), token, app id, version, call id and network details to the join
     * endpoint. The id is -1 when no id is stored.
     */
    private void joinCall() {
        if(callType.equalsIgnoreCase("internet_calling_voip")) {
            LoaderDialogHelper.showLoader(AcceptVoipCallIntefaceActivity.this, "Please wait");
            Observable observable = apiEndPoint.voip_join_call(String.valueOf(userPrefs.getLong("id", -1)), userPrefs.getString(AppConstants.USER_TOKEN, ""), String.valueOf(userPrefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.APP_VERSION, String.valueOf(callId), networkType, networkStrength);
            new StringBuilder().append(networkStrength).append("<>").append(networkType);
            disposables.add((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<VoipJoinCallModel>() {
                public void onComplete() {
                    LoaderDialogHelper.dismissLoader();
                }

                public void onError(Throwable throwable) {
                    LoaderDialogHelper.dismissLoader();
                    throwable.printStackTrace();
                    Toast.makeText(AcceptVoipCallIntefaceActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

                // A "success" status with a token hands the call id, token, image and name to
                // VoipCallViewActivity and closes this screen. Success without a token, a failure
                // with a reason, and any other failure each show a toast instead, and the screen
                // stays open.
                public void onNext(VoipJoinCallModel voipJoinCallModel) {
                    LoaderDialogHelper.dismissLoader();
                    if (voipJoinCallModel.getStatus().equalsIgnoreCase("success")) {
                        if (voipJoinCallModel.getToken() != null) {
                            Intent intent = new Intent(AcceptVoipCallIntefaceActivity.this, VoipCallViewActivity.class);
                            intent.putExtra("callId", callId);
                            intent.putExtra("access_token", voipJoinCallModel.getToken());
                            intent.putExtra("image", userImage);
                            intent.putExtra("name", userName);
                            AcceptVoipCallIntefaceActivity.this.startActivity(intent);
                            AcceptVoipCallIntefaceActivity.this.finish();
                            return;
                        }
                        Toast.makeText(AcceptVoipCallIntefaceActivity.this, "Can't join call", Toast.LENGTH_SHORT).show();
                    } else if (voipJoinCallModel.getReason() != null) {
                        Toast.makeText(AcceptVoipCallIntefaceActivity.this, voipJoinCallModel.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AcceptVoipCallIntefaceActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        }
    }

    /**
     * Tries three sources in turn, each only if the one before gave null: the user's current
     * ringtone, then the default URI for TYPE_ALL, then any valid ringtone. Any exception is
     * caught, which may leave ringtone null.
     */
    private void playRingtone() {
        try {
            Uri incomCallRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
            if(incomCallRingtoneUri == null) {
                incomCallRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
            }
            if(incomCallRingtoneUri == null) {
                incomCallRingtoneUri = RingtoneManager.getValidRingtoneUri(this);
            }
            ringtone = RingtoneManager.getRingtone(this, incomCallRingtoneUri);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation happens right after subscribing, not after the server answers. The response
     * observer can only show a toast, and the "success" branch does nothing.
     */
    private void sendRejectCall(boolean needBusyResponse, boolean isFromNotificationAction) {
        LoaderDialogHelper.showLoader(this, "Please wait");
        Observable observable = this.apiEndPoint.voip_reject_call(String.valueOf(this.userPrefs.getLong("id", -1)), this.userPrefs.getString(AppConstants.USER_TOKEN, ""), AppConstants.APP_ID, AppConstants.APP_VERSION, String.valueOf(this.userPrefs.getLong("id", -1)), String.valueOf(this.callId));
        this.disposables.add((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<VoipRejectCall>() {
            @Override
            public void onComplete() {
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                LoaderDialogHelper.dismissLoader();
            }

            @Override
            public void onNext(VoipRejectCall voipRejectCall) {
                LoaderDialogHelper.dismissLoader();
                if (voipRejectCall.getStatus().equalsIgnoreCase("success")) {
                } else if (voipRejectCall.getReason() != null) {
                    Toast.makeText(AcceptVoipCallIntefaceActivity.this, voipRejectCall.getReason(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AcceptVoipCallIntefaceActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }));
        Intent intent=new Intent(AcceptVoipCallIntefaceActivity.this, ChatAstrologerlistActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing task, so the list screen becomes
        // the only screen and Back does not return to this call screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("fromhome", AppConstants.FROM_HOME);
        startActivity(intent);
        finish();
    }

    /**
     * Takes a full wake lock that also turns the screen on. It is acquired without a timeout, so
     * the release in onDestroy is what lets the device sleep again.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    private void setupWindowFlags() {
        // On API 27 and above, the activity methods replace the window flags, which those releases
        // deprecate; older releases set the same two behaviours through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    /**
     * setupWindowFlags runs before super.onCreate so the window can show over the lock screen from
     * its first frame. requestWindowFeature must come before setContentView, because a window
     * feature cannot be requested once content is added.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setupWindowFlags();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // onCreate already runs on the UI thread, so runOnUiThread runs acquireWakeLock right away
        // instead of posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acquireWakeLock();
            }
        });
        setContentView(R.layout.activity_accept_voip_call_inteface);
        // The API client, analytics instance and preferences are set up before initViews, whose
        // button listeners depend on all three.
        this.apiEndPoint = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        this.cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        this.userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        initViews();
        // Ringing starts only when the notification service is not running; otherwise ringtone
        // stays null.
        if(!Utilities.isServiceRunning(this, CallNotificationService.class)) {
            playRingtone();
        }
        // Close the incoming call screen once the ring timeout (in seconds) runs out
        ringTimer = new CountDownTimer((long) (Integer.parseInt(this.userPrefs.getString("voip_callkit_time", "45")) * 1000 * 1), 1000L) {
            @Override
            public void onFinish() {
                try {
                    if(ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }

            public void onTick(long j) {
            }

        }.start();
    }

    /**
     * Ignores requestCode and handles each permission returned. A permission that is granted, or
     * permanently denied, gives no rationale, so it either joins the call or shows the denied
     * dialog. A denial that still allows a rationale leads to no action, and the user must press
     * pick-up again.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                if(ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    joinCall();
                } else {
                    Utilities.showPermissionDeniedDialog(this, "microphone");
                }
            }
        }
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts the system
     * prompt and returns false, and the result arrives later in onRequestPermissionsResult.
     */
    public boolean requestPermission(String strPermission, int permissionCode) {
        new StringBuilder().append("checkSelfPermission ").append(strPermission).append(" ").append(permissionCode);
        if (ContextCompat.checkSelfPermission(this, strPermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{strPermission}, permissionCode);
            return false;
        }
        return true;
    }

    /**
     * Ringing restarts on every resume until the call is picked up, including after onPause
     * stopped it.
     */
    protected void onResume() {
        super.onResume();
        try {
            if(!callPickedUp) {
                // When the notification service was running at start, ringtone is null, and the
                // catch below absorbs the resulting exception.
                ringtone.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Checking isHeld avoids an exception from releasing a lock that was never acquired or is
        // already released.
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * Stops the ringing whenever the screen leaves the foreground, for example during the
     * permission dialog; onResume restarts it only if the call was not picked up.
     */
    protected void onPause() {
        super.onPause();
        try {
            if(ringtone.isPlaying()) {
                ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
