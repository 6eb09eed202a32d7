/*
 * Keeps a video call running in a foreground service. onStartCommand reads the call details from
 * the extras, creates the RTC engine, joins the channel named by callId and posts an ongoing
 * notification that reopens VideoAstromallViewActivity. It then polls the call status every 3
 * seconds. checkCallStatus turns server end states into endCall, which reports the end and, on
 * success, tears everything down through onDestroy. prefs, apiService, callId and rtcEngine are
 * set in onStartCommand before polling starts, because the poller and endCall read them.
 */
package com.calritro.videoAstromall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.beldatix.calritro.R;
import com.google.gson.Gson;
import com.calritro.AgoraUser.model.AstroMallCall.AstroMallEndVideoCallModel;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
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

public class VideoAstromallService extends Service {

    /**
     * Holds every status and end-call subscription; onDestroy clears it, so responses still
     * pending are dropped.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Observable endCallObservable, statusObservable;
    private ApiEndPointInterface apiService;
    SharedPreferences prefs;


    /**
     * Filled from the extras, with an absent key giving an empty string. accessToken is the
     * channel join token, and callId is both the channel name and the id sent to the status and
     * end-call APIs.
     */
    private String accessToken, callerName, callerImage, callId, consultantId;

    private RtcEngine rtcEngine;
    private Handler handler;
    private Runnable statusPoller;
    /**
     * The delay between status polls, used both for the first run and for every reschedule.
     */
    private int pollIntervalMs = 3000;

    /**
     * Posting on channel videoCall needs this channel to exist on API 26 and later. Re-creating it
     * on each start keeps any settings the user has changed.
     */
    private void createVideoNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "videoNotification";
            final NotificationChannel mChannel = new NotificationChannel("videoCall", name, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // prefs is assigned before the null-intent check, so it is set even on a sticky restart.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);

        // On a sticky restart nothing is re-created: no engine, no notification and no polling.
        if (intent == null) {
            return START_STICKY;
        }

        if (intent.hasExtra("access_token")){
            accessToken = intent.getStringExtra("access_token");
        }else{
            accessToken = "";
        }

        if (intent.hasExtra("callId")){
            callId = intent.getStringExtra("callId");
        }else{
            callId = "";
        }

        if (intent.hasExtra("name")){
            callerName = intent.getStringExtra("name");
        }else{
            callerName = "";
        }

        if (intent.hasExtra("image")){
            callerImage = intent.getStringExtra("image");
        }else{
            callerImage = "";
        }

        if (intent.hasExtra("consultantId")){
            // A key that is present but holds null still gives an empty consultantId; the other
            // string extras do not get this check.
            if (intent.getStringExtra("consultantId") != null) {
                consultantId = intent.getStringExtra("consultantId");
            } else {
                consultantId = "";
            }
        }else{
            consultantId = "";
        }

        // startCall must come first, because the next line dereferences rtcEngine; a failure
        // inside createRtcEngine throws out of onStartCommand.
        startCall();
        createVideoNotificationChannel();
        rtcEngine.adjustPlaybackSignalVolume(400);
        Intent notificationIntent = new Intent(this, VideoAstromallViewActivity.class);
        notificationIntent.putExtra("access_token", accessToken);
        notificationIntent.putExtra("callId", callId);
        notificationIntent.putExtra("name", callerName);
        notificationIntent.putExtra("image", callerImage);
        notificationIntent.putExtra("consultantId", consultantId);
        // A unique action makes this intent differ from earlier ones, so the PendingIntent carries
        // the current extras instead of matching an older one.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent;
        // From API 31 every PendingIntent must state its mutability, so FLAG_MUTABLE is added only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification notification = new NotificationCompat.Builder(this, "videoCall")
                .setContentTitle(callerName)
                .setContentText("Call in Progress")
                .setSmallIcon(R.drawable.raldevo_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent).build();
        // The fixed id 1 means a repeated start replaces the same notification rather than adding
        // another.
        startForeground(1, notification);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);

        // Start polling with Handler (every 3 seconds)
        if (handler == null) {
            handler = new Handler();
        }
        // A repeated onStartCommand removes the earlier poller first, so pollers never stack.
        if (statusPoller != null) {
            handler.removeCallbacks(statusPoller);
        }
        // Queuing the next run before the check keeps the 3-second cadence even if checkCallStatus
        // throws. Polling continues until onDestroy removes the callback.
        statusPoller = new Runnable() {
            @Override
            public void run() {
                // re-schedule first
                handler.postDelayed(statusPoller, pollIntervalMs);
                // then perform the actual check
                checkCallStatus();
            }
        };
        handler.postDelayed(statusPoller, pollIntervalMs);


        return START_STICKY;
    }

    /**
     * Each tick sends a new request whether or not the previous one has answered, and results
     * arrive on the main thread. Example: success, in-progress and CONSULTANT_REJECTED call
     * endCall; CONSULTANT_ACCEPTED, IN_PROGRESS and unknown sub-statuses change nothing. If an end
     * call fails, the next tick with the same status calls endCall again.
     */
    private void checkCallStatus() {
        statusObservable = apiService.astromall_get_call_status_v2(String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(callId), String.valueOf(AppConstants.APP_VERSION_CODE));

        disposables.add((Disposable) (statusObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<VoipCallStatusModel>() {
            @Override
            public void onNext(VoipCallStatusModel voipCallStatusModel) {

                String response = new Gson().toJson(voipCallStatusModel);
                if (voipCallStatusModel.getStatus().equalsIgnoreCase("success")) {
                    if (voipCallStatusModel.getData().getStatus().equalsIgnoreCase("in-progress")) {

                        if (voipCallStatusModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                            // call accepted, keep polling
                        } else if (voipCallStatusModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_REJECTED")) {
                            endCall("CONSULTANT_REJECTED");
                        } else if (voipCallStatusModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_TIMEOUT")) {
                            endCall("CONSULTANT_TIMEOUT");
                        } else if (voipCallStatusModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_END")) {
                            endCall("CONSULTANT_END");
                        } else if (voipCallStatusModel.getData().getSubStatus().equalsIgnoreCase("IN_PROGRESS")) {
                            // call still running, keep polling
                        }
                    } else if (voipCallStatusModel.getData().getStatus().equalsIgnoreCase("completed")) {
                        endCall("COMPLETED");

                    } else if (voipCallStatusModel.getData().getStatus().equalsIgnoreCase("failed")) {
                        endCall("FAILED");
                    }
                } else {

                    String s = voipCallStatusModel.getReason();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        })));
    }

    @Override
    public void onDestroy() {
        if (statusPoller != null) {
            handler.removeCallbacks(statusPoller);
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        disposables.clear();
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    private void startCall() {
        createRtcEngine();
        joinChannel();
    }

    /**
     * Passed to RtcEngine.create. The overrides only call super, so a remote user joining or
     * leaving changes nothing here; the call ends only through the status poll.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
        }

    };

    /**
     * Tells the server the call ended for callId; the reason argument is not part of the request.
     */
    private void endCall(String reason) {
        endCallObservable = apiService.astromall_end_video_call(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""),
                String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(callId), "" + AppConstants.APP_VERSION_CODE);
        disposables.add((Disposable) (endCallObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<AstroMallEndVideoCallModel>() {
            @Override
            public void onNext(AstroMallEndVideoCallModel consulatation_status) {
                LoaderDialogHelper.dismissLoader();
                if (consulatation_status.getStatus().equalsIgnoreCase("success")) {
                    // Success tears down polling, the engine and the service. Any other status
                    // only shows a toast, and polling continues.
                    onDestroy();

                } else {
                    if (consulatation_status.getReason() != null) {
                        Toast.makeText(VideoAstromallService.this, consulatation_status.getReason(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VideoAstromallService.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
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
        })));
    }

    private void createRtcEngine() {
        // Any creation failure is rethrown as a RuntimeException carrying the stack trace text,
        // which stops onStartCommand.
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", eventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }


    private void joinChannel() {
        // Joins with accessToken as the token, callId as the channel and the stored user id as the
        // uid. The id goes through its decimal string to int, so a missing id gives uid -1 and a
        // value outside int range makes parseInt throw.
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine.joinChannel(accessToken, callId, "Extra Optional Data", Integer.parseInt(String.valueOf(prefs.getLong("id", -1))));
    }
}
