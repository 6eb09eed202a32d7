/*
 * Shows an incoming AstroMall audio or video call, rings, wakes the device over the lock screen,
 * and lets the user accept or reject it. onCreate sets the window flags and wake lock, then
 * initViews reads the call details from the launching intent into fields, fills the views and
 * wires both buttons; it also plays the ringtone and starts a 60-second timer that closes the
 * screen. Accepting checks the microphone and camera grants and then joinCallSession asks the
 * server for a token and opens the voice or video call screen. Rejecting posts to the reject
 * endpoint and closes at once. Permission results come back through onRequestPermissionsResult,
 * which uses the shared pickUpPressed flag and callType to retry the join.
 */
package com.calritro.videoAstromall;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beldatix.calritro.R;
import com.google.android.cameraview.CameraView;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallJoinVideoModel;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallRejectVideoCallModel;
import com.calritro.activities.VoiceChatViewActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.squareup.picasso.Picasso;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.Logger;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Fields are filled once by initViews and then read by the button, timer and network callbacks, so
 * initViews must run before any of those can fire.
 */
public class AcceptAstroMallInternetCall extends AppCompatActivity {
    private static final String TAG = "AcceptAstroMallInternetCall";
    private CameraView cameraView;
    /**
     * Stays -1 when the intent has no "callId" extra, and is then sent to the server as the string
     * "-1" by both the join and the reject request.
     */
    private long callId=-1;
    private SharedPreferences userPrefs;
    private ApiEndPointInterface apiService;
    //views
    private TextView receiverNameText,productNameText,callRequestText;
    private ImageView pickUpButton,hangUpButton,consultantImage;
    private RelativeLayout childLayout1;
    private TextView raldevoText;
    private String placeholder="";
    private String teldetraName="";
    private String consultantId="";
    private String picUrl="";
    /**
     * Any value equal to "audio" ignoring case takes the voice path; every other value, including
     * a missing extra (set to "video" in initViews), takes the video path.
     */
    private String callType="";
    /**
     * Index 0 is the microphone and index 1 the camera; requestPermission always asks for both
     * together, whichever one it checked.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * Null until playRingtone succeeds; each stop site is wrapped in try/catch, so a missing
     * ringtone only prints a stack trace.
     */
    private Ringtone ringtone;
    /**
     * Collects the join and reject subscriptions made by this screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by acquireWakeLock and released in onDestroy only while still held.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Set on the first pick-up tap and never reset; it keeps a permission grant from the prompt
     * raised at screen open from joining the call on its own.
     */
    private boolean pickUpPressed = false;

    /**
     * Uses findViewById, so it must run after setContentView in onCreate.
     */
    private void initViews() {
        childLayout1=findViewById(R.id.rl_parent);
        raldevoText=findViewById(R.id.tv_raldevo);
        cameraView=findViewById(R.id.camera);
        callRequestText=findViewById(R.id.call_request_tv_);
        receiverNameText=findViewById(R.id.tvReceiverName);
        consultantImage=findViewById(R.id.consultantIV);
        productNameText=findViewById(R.id.tv_product_name);

        Intent intent = getIntent();
        callId = intent.getLongExtra("callId",-1);
        intent.getLongExtra("productId",-1);
        callType = intent.getStringExtra("callType");
        String productName = intent.getStringExtra("productName");
        teldetraName = intent.getStringExtra("name");
        consultantId = intent.getStringExtra("consultantId");
        picUrl = intent.getStringExtra("pic");
        intent.getStringExtra("title");
        // A missing productName extra is concatenated as the text "null".
        productNameText.setText(getResources().getString(R.string.astromall_product_1)+"\n"+productName);
        // Hidden by default; only the video path with the microphone already granted starts the
        // camera here.
        cameraView.setVisibility(View.GONE);
        // The call notification's accept action sends no callType; such a call stays a video call.
        if (callType==null) callType="video";
        if (callType.equalsIgnoreCase("audio")){
            callRequestText.setText(getResources().getString(R.string.accept_call_request));
            cameraView.setVisibility(View.GONE);
        }
        else {
            // Starting the preview depends on the microphone grant; when it is missing, both
            // permissions are requested and the camera is not started on this pass.
            if (requestPermission(PERMISSIONS[0], 22)) {
                cameraView.start();
                callRequestText.setText(getResources().getString(R.string.accept_video_call));
            } else {
                cameraView.setVisibility(View.GONE);
                callRequestText.setText(getResources().getString(R.string.accept_video_call));
            }
        }

        // The image is loaded only for a non-empty URL; Picasso shows user_icon while loading and
        // on failure, and fit plus centerCrop scale it to the view bounds.
        if (picUrl!=null &&!picUrl.isEmpty()){
            //load the pic
            Picasso.get()
                    .load(picUrl)
                    .fit()
                    .placeholder(R.drawable.user_icon)
                    .error(R.drawable.user_icon)
                    .centerCrop()
                    .into(consultantImage);

        }
        receiverNameText.setText(teldetraName);

        hangUpButton=findViewById(R.id.hang_up_button);
        pickUpButton=findViewById(R.id.pick_up_button_);
        // Hang-up stops the ringtone first, then rejectVideoCall notifies the server and closes
        // the screen.
        hangUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hang up and end all actions
                try {
                    if (ringtone.isPlaying()){
                        ringtone.stop();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                rejectVideoCall();
            }
        });
        pickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the permission checks so that a grant arriving later in
                // onRequestPermissionsResult can still join this call.
                pickUpPressed = true;
                try {
                    if (ringtone.isPlaying()){
                        ringtone.stop();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Both grants are needed on this path, even for an audio call. If the microphone
                // is missing, one request for both is raised and the camera is not checked. Either
                // missing grant leaves the join to onRequestPermissionsResult.
                if (requestPermission(PERMISSIONS[0], 22)) {
                    if (requestPermission(PERMISSIONS[1], 22)) {
                        joinCallSession();
                    }
                }
            }
        });

    }

    /**
     * Both branches call the same join endpoint with the same arguments; they differ in the screen
     * opened on success, the extras passed to it and how a "call ended" reason is handled.
     */
    private void joinCallSession() {

        // Sent in-process before joining, so any receiver in this app registered for the
        // "pip_broadcast" action gets it first.
        Intent intent=new Intent("pip_broadcast");
        LocalBroadcastManager.getInstance(AcceptAstroMallInternetCall.this).sendBroadcast(intent);


        if (callType.equalsIgnoreCase("audio")){
            //call the web api and connect the video call
            LoaderDialogHelper.showLoader(AcceptAstroMallInternetCall.this, getResources().getString(R.string.please_wait));
            // The user id from prefs is sent twice, as the first and third argument, and is "-1"
            // when absent; a missing auth token is sent as an empty string. The argument order
            // must match the endpoint's parameter order.
            Observable<AstroMallJoinVideoModel> observable = apiService.astromall_join_video_call(
                    String.valueOf(userPrefs.getLong("id", -1)),
                    userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                    String.valueOf(userPrefs.getLong("id", -1)),
                    AppConstants.APP_ID,
                    AppConstants.BUSINESS_ID,
                    String.valueOf(callId),String.valueOf(AppConstants.APP_VERSION)
            );
            // The request runs on the io scheduler and the callbacks on the main thread so they
            // can show toasts and start activities; each callback dismisses the loader, so it
            // closes whether the request emits, fails or completes.
            disposables.add(
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<AstroMallJoinVideoModel>() {
                                @Override
                                public void onNext(AstroMallJoinVideoModel model) {
                                    LoaderDialogHelper.dismissLoader();
                                    if (model.getStatus().equalsIgnoreCase("success")){
                                        // A success without a token leaves the screen open with a
                                        // toast, so the user can tap pick-up again.
                                        if (model.getToken()!=null){
                                            //move the user to the voice call
                                            Intent intent=new Intent(AcceptAstroMallInternetCall.this, VoiceChatViewActivity.class);
                                            // The id travels as a String here, although this
                                            // screen received it as a long.
                                            intent.putExtra("callId",String.valueOf(callId));
                                            intent.putExtra("access_token",model.getToken());
                                            // The voice screen reads the name as "teldetraName",
                                            // while the video screen below reads "name" plus
                                            // "consultantId". Keep the keys matched to each
                                            // target.
                                            intent.putExtra("teldetraName",AcceptAstroMallInternetCall.this.teldetraName);
                                            intent.putExtra("image",AcceptAstroMallInternetCall.this.picUrl);
                                            startActivity(intent);
                                            // Finishing after the start means going back from the
                                            // call does not return to the ringing screen.
                                            finish();
                                        }
                                        else {
                                            Toast.makeText(AcceptAstroMallInternetCall.this, "Can't join video call", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        // The server's reason is shown verbatim; without one a
                                        // fixed fallback text is used.
                                        if (model.getReason()!=null){
                                            Toast.makeText(AcceptAstroMallInternetCall.this, model.getReason(), Toast.LENGTH_SHORT).show();

                                        }else {
                                            Toast.makeText(AcceptAstroMallInternetCall.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoaderDialogHelper.dismissLoader();
                                    e.printStackTrace();
                                    Toast.makeText(AcceptAstroMallInternetCall.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {
                                    LoaderDialogHelper.dismissLoader();
                                }
                            })
            );
        }
        else {
            // For a video call the camera is started before the request, so it runs while waiting
            // for the token.
            cameraView.start();
            //call the web api and connect the video call
            LoaderDialogHelper.showLoader(AcceptAstroMallInternetCall.this, getResources().getString(R.string.please_wait));
            Observable<AstroMallJoinVideoModel> observable = apiService.astromall_join_video_call(
                    String.valueOf(userPrefs.getLong("id", -1)),
                    userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                    String.valueOf(userPrefs.getLong("id", -1)),
                    AppConstants.APP_ID,
                    AppConstants.BUSINESS_ID,
                    String.valueOf(callId),String.valueOf(AppConstants.APP_VERSION)
            );
            disposables.add(
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<AstroMallJoinVideoModel>() {
                                @Override
                                public void onNext(AstroMallJoinVideoModel model) {
                                    LoaderDialogHelper.dismissLoader();
                                    if (model.getStatus().equalsIgnoreCase("success")){
                                        if (model.getToken()!=null){
                                            //move the user to the video call
                                            Intent intent=new Intent(AcceptAstroMallInternetCall.this, VideoAstromallViewActivity.class);
                                            intent.putExtra("callId",String.valueOf(callId));
                                            intent.putExtra("access_token",model.getToken());
                                            // The video screen gets consultantId and the name
                                            // under "name", unlike the voice screen's
                                            // "teldetraName".
                                            intent.putExtra("consultantId",AcceptAstroMallInternetCall.this.consultantId);
                                            intent.putExtra("image",AcceptAstroMallInternetCall.this.picUrl);
                                            intent.putExtra("name",AcceptAstroMallInternetCall.this.teldetraName);
                                            startActivity(intent);
                                            finish();
                                        }
                                        else {
                                            Toast.makeText(AcceptAstroMallInternetCall.this, "Can't join video call", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        if (model.getReason()!=null){
                                            // A "call ended" reason, in any case, closes the
                                            // screen; the toast below still shows because finish()
                                            // does not return early.
                                            if (model.getReason().equalsIgnoreCase("call ended")){
                                                finish();
                                            }
                                            Toast.makeText(AcceptAstroMallInternetCall.this, model.getReason(), Toast.LENGTH_SHORT).show();

                                        }else {
                                            Toast.makeText(AcceptAstroMallInternetCall.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoaderDialogHelper.dismissLoader();
                                    e.printStackTrace();
                                    Toast.makeText(AcceptAstroMallInternetCall.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {
                                    LoaderDialogHelper.dismissLoader();
                                }
                            })
            );
        }
    }

    /**
     * Returns true only when the given permission is already held. Otherwise it asks for the whole
     * PERMISSIONS array and returns false at once, and the answer arrives later in
     * onRequestPermissionsResult. Example: microphone held, camera not; a check on PERMISSIONS[1]
     * prompts for both and returns false.
     */
    private boolean requestPermission(String permission, int requestCode) {
        boolean b = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,PERMISSIONS,requestCode);
            b = false;
        }
        return b;
    }

    /**
     * The lookup falls back from the device's ringtone to the default of any sound type, then to
     * the first valid ringtone; any exception is printed and ringtone may stay null.
     */
    private void playRingtone(){
        try {
            Uri notification = RingtoneManager.getActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE);

            if ( notification == null ) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
                if ( notification == null ) notification = RingtoneManager.getValidRingtoneUri(this);
            }

            ringtone = RingtoneManager.getRingtone(this, notification);
            ringtone.play();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called only from the hang-up button.
     */
    private void rejectVideoCall(){
        LoaderDialogHelper.showLoader(this,"Please wait");
        // The argument order differs from the join call: the app and business ids come before the
        // second copy of the user id.
        Observable<AstroMallRejectVideoCallModel> observable = apiService.astromall_reject_video_call(String.valueOf(userPrefs.getLong("id", -1)),
                userPrefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                AppConstants.APP_ID,
                AppConstants.BUSINESS_ID,
                String.valueOf(userPrefs.getLong("id", -1)),
                String.valueOf(callId),String.valueOf(AppConstants.APP_VERSION)
        );
        disposables.add(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<AstroMallRejectVideoCallModel>() {
                            @Override
                            public void onNext(AstroMallRejectVideoCallModel model) {
                                LoaderDialogHelper.dismissLoader();
                                // Nothing is shown on success; a failed status shows the server's
                                // reason or a generic message.
                                if (!model.getStatus().equalsIgnoreCase("success")){
                                    if (model.getReason()!=null){
                                        Toast.makeText(AcceptAstroMallInternetCall.this,model.getReason(),Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        Toast.makeText(AcceptAstroMallInternetCall.this,getResources().getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged; no message is shown to the user.
                                e.printStackTrace();
                                LoaderDialogHelper.dismissLoader();
                            }

                            @Override
                            public void onComplete() {
                                LoaderDialogHelper.dismissLoader();
                            }
                        })
        );
        // Called right after subscribing, so the screen closes without waiting; a failure toast
        // from the callbacks can appear after the screen is gone.
        finish();
    }

    /**
     * Back stops the ringtone and closes the screen but sends no reject request to the server.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (ringtone.isPlaying()){
                ringtone.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on, and acquire() without a
     * timeout holds it until onDestroy releases it. The window flags keep the screen on and show
     * it over the keyguard.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );

    }

    /**
     * From API 27 the activity methods are used; older releases get the matching window flags.
     */
    private void showOverLockScreen() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            );
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window is marked to show over the lock screen before
        // the activity is built.
        showOverLockScreen();
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; called later, Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        // onCreate already runs on the UI thread, so the runnable runs at once rather than being
        // queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                acquireWakeLock();
            }
        });
        setContentView(R.layout.activity_accept_astro_mall_video);
        // The API client and prefs are only used by the click and permission callbacks, which
        // cannot fire before onCreate returns.
        apiService= ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        userPrefs=getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        initViews();
        playRingtone();
        //run the timer to cancel
        CountDownTimer timer=new CountDownTimer(60000,60000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                try {
                    if (ringtone.isPlaying()){
                        ringtone.stop();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                finish();
            }
        };
        timer.start();

    }

    /**
     * The ringtone stops whenever the screen leaves the foreground, including when the system
     * permission dialog covers it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (ringtone.isPlaying()){
                ringtone.stop();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * cameraView.stop() runs even when the preview was never started; the wake lock is released
     * only if still held.
     */
    @Override
    protected void onDestroy() {
        cameraView.stop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result reaching this screen is
        // handled here. joinCallSession runs at most once per result, only after pick-up and
        // only when the microphone is held, and for a video call the camera too.
        for (String per : permissions) {
            // Each permission is checked on its own. A permission that is neither granted nor
            // eligible for a rationale opens the denied dialog, so a microphone and camera both
            // refused this way open it twice.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                Logger.log(per);
            } else {
                if (ContextCompat.checkSelfPermission(AcceptAstroMallInternetCall.this, per) == PackageManager.PERMISSION_GRANTED) {
                    Logger.log(per);
                } else {
                    Logger.log(per);
                    Utilities.showPermissionDeniedDialog(AcceptAstroMallInternetCall.this, "microphone & camera");
                }
            }
        }
        // Example: an audio call after pick-up with the microphone granted and the camera refused
        // still joins; a video call with the camera refused does not.
        if (pickUpPressed
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && (callType.equalsIgnoreCase("audio")
                || ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED)) {
            joinCallSession();
        }

    }
}
