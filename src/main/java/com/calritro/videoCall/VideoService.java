/*
 * Runs an ongoing video call as a foreground service: it joins an Agora RTC channel named by the
 * call id using the server-issued token, and posts a notification that reopens VideoViewActivity.
 * After each start it polls the server for the call status every 3 seconds on a main-thread
 * handler. A terminal status sends an end-call request, and a successful reply tears down through
 * onDestroy, which stops polling, leaves the channel, destroys the engine and stops the service.
 * The start-intent fields, the prefs id and token, and apiService are shared by these requests.
 */
package com.calritro.videoCall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.beldatix.calritro.R;
import com.google.gson.Gson;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.models.VoipCall.VoipCallStatus.VoipCallStatusModel;
import com.calritro.models.VoipCall.VoipEndCallModel;
import com.calritro.utils.AppConstants;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class VideoService extends Service {
    private RtcEngine rtcEngine;
    private String accessToken, callId, consultantName,consultantImage,consultantId;
    private CompositeDisposable disposables = new CompositeDisposable();
    private Observable<VoipCallStatusModel> statusObservable;
    private Observable<VoipEndCallModel> endCallObservable;
    private ApiEndPointInterface apiService;
    SharedPreferences userPrefs;
    private Handler handler;
    private Runnable pollRunnable;
    /**
     * Delay in milliseconds before the first status request and between each later one.
     */
    private int pollIntervalMs = 3000;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs as a started service.
        return null;
    }

    /**
     * Creates the channel whose id the notification builder in onStartCommand names; creating an
     * existing channel again changes nothing, and below API 26 there are no channels and the id is
     * ignored.
     */
    private void createNotificationChannel3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "videoCall";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "videoNotification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * status is the end reason sent to the server, taken from the poll result, such as COMPLETED
     * or CONSULTANT_END.
     */
    private void endCall(String status) {
        endCallObservable = apiService.voip_end_call(String.valueOf(userPrefs.getLong("id", -1l)), userPrefs.getString(AppConstants.PREF_TOKEN_KEY, ""),
                String.valueOf(userPrefs.getLong("id", -1l)),
                AppConstants.APP_ID,
                AppConstants.APP_VERSION,
                String.valueOf(callId),
                status);
        disposables.add(endCallObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipEndCallModel>() {
                    @Override
                    public void onNext(@NonNull VoipEndCallModel response) {
                        handleEndCallResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed end request is only printed; polling goes on and sends the end
                        // again on the next terminal status.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void handleEndCallResponse(VoipEndCallModel response) {
        // Calls onDestroy directly to tear down; the stopSelf inside it makes the system call
        // onDestroy again later, and on that pass the null rtcEngine skips the channel teardown.
        if (response.getStatus().equalsIgnoreCase("success")) {
            onDestroy();
        } else {
            if (response.getReason() != null) {
            } else {
                // Any non-success reply leaves the service and its polling running.
                Toast.makeText(VideoService.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each request does not wait for the previous one, so a reply slower than the 3 s interval
     * overlaps with the next request.
     */
    private void fetchCallStatus() {

        statusObservable = apiService.voip_get_status(String.valueOf(userPrefs.getLong("id", -1l)), userPrefs.getString(AppConstants.PREF_TOKEN_KEY, ""),
                String.valueOf(userPrefs.getLong("id", -1l)),
                AppConstants.APP_ID,
                AppConstants.APP_VERSION,
                String.valueOf(callId));
        disposables.add(statusObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipCallStatusModel>() {
                    @Override
                    public void onNext(@NonNull VoipCallStatusModel response) {
                        handleCallStatusResponse(response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Only a success reply is acted on. When the status is in-progress, the rejected, timeout and
     * end sub-statuses each send that same name as the end reason, while accepted and unrecognised
     * sub-statuses leave the call running; completed or failed also end the call.
     */
    private void handleCallStatusResponse(VoipCallStatusModel response) {
        Gson gson = new Gson();
        String json = gson.toJson(response);
        if (response.getStatus().equalsIgnoreCase("success")) {
            if (response.getData().getStatus().equalsIgnoreCase("in-progress")) {
                if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                } else if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_REJECTED")) {
                    endCall("CONSULTANT_REJECTED");
                } else if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_TIMEOUT")) {
                    endCall("CONSULTANT_TIMEOUT");
                } else if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_END")) {
                    endCall("CONSULTANT_END");
                } else if (response.getData().getSubStatus().equalsIgnoreCase("IN_PROGRESS")) {
                    if (response.getData().getRemainingTime() != null) {
                        // A null remaining time is skipped; a value of 4 or less ends the call, so
                        // 3 ends it while 5 keeps polling.
                        if (response.getData().getRemainingTime() <= 4) {
                            endCall("REMAINING_TIME_COMPLETED");
                        }
                    }
                    if (response.getData().isIsMuteConsultant()) {
                    } else {
                    }
                }
            } else if (response.getData().getStatus().equalsIgnoreCase("completed")) {
                endCall("COMPLETED");
            } else if (response.getData().getStatus().equalsIgnoreCase("failed")) {
                endCall("FAILED");
            }
        } else {
            String reason = response.getReason();

        }
    }

    /**
     * The engine has to exist before the join, so this order is fixed.
     */
    private void setupRtc() {
        createRtcEngine();
        joinRtcChannel();
    }

    /**
     * Both callbacks only pass through to the default handler, so the other side joining or
     * leaving changes nothing here; the end of the call is driven by polling.
     */
    private final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }
        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
        }
    };

    private void createRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(
                    getBaseContext(),
                    "YOUR_AGORA_APP_ID",
                    engineHandler);
        } catch (Exception e) {
            // Any creation failure is rethrown unchecked with its stack trace, which stops
            // onStartCommand before the notification is posted.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinRtcChannel() {
        int prof = Constants.CHANNEL_PROFILE_COMMUNICATION;
        // The communication profile treats every user in the channel as equal, each able to both
        // send and receive.
        rtcEngine.setChannelProfile(prof);
        String channelId = callId;
        String OptionalInfo = "Extra Optional Data";
        // The uid is the prefs user id, or -1 when absent; it has to fit in an int, or parseInt
        // throws.
        int OptionalUid = Integer.parseInt(String.valueOf(userPrefs.getLong("id", -1l)));
        int status = rtcEngine.joinChannel(accessToken, channelId, OptionalInfo, OptionalUid);
    }

    @Override
    public void onDestroy() {
        // Removes the pending poll so no status request is sent after teardown.
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        // clear cancels in-flight requests but leaves the set usable, so a later start can still
        // add to it.
        disposables.clear();
        stopForeground(true);
        stopSelf();
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read before the null check, so prefs are loaded even when a restart carries no intent.
        userPrefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);

        // A sticky restart delivers a null intent; the service then returns without joining a
        // channel or posting a notification.
        if (intent == null) {
            return START_STICKY;
        }
        if (intent.hasExtra("access_token")) {
            accessToken = intent.getStringExtra("access_token");
        } else {
            accessToken = "";
        }

        if (intent.hasExtra("callId")) {
            callId = intent.getStringExtra("callId");
        } else {
            callId = "";
        }
        if (intent.hasExtra("name")) {
            consultantName = intent.getStringExtra("name");
        } else {
            consultantName = "";
        }
        if (intent.hasExtra("image")) {
            consultantImage = intent.getStringExtra("image");
        } else {
            consultantImage = "";
        }
        if (intent.hasExtra("consultantId")) {
            // Unlike the other extras, a consultantId that is present but null is also replaced
            // with empty.
            if (intent.getStringExtra("consultantId") != null) {
                consultantId = intent.getStringExtra("consultantId");
            } else {
                consultantId = "";
            }
        } else {
            consultantId = "";
        }

        // The engine is created here because the volume call two lines below needs it.
        setupRtc();
        createNotificationChannel3();
        // 400 is the top of the engine's accepted playback range, four times the unchanged level
        // of 100.
        rtcEngine.adjustPlaybackSignalVolume(400);

        Intent popupIntent = new Intent(this, VideoViewActivity.class);
        popupIntent.putExtra("access_token", accessToken);
        popupIntent.putExtra("callId", callId);
        popupIntent.putExtra("name", consultantName);
        popupIntent.putExtra("image", consultantImage);
        popupIntent.putExtra("consultantId", consultantId);
        // A unique action plus a time-based request code make each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not rewrite an older one; the cast keeps only the low 32 bits
        // of the millisecond clock.
        popupIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent;
        // From API 31 a mutability flag has to be given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), popupIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), popupIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder popupBuilder;
        popupBuilder = new NotificationCompat.Builder(this, "videoCall")
                .setContentTitle(consultantName)
                .setContentText("Call in Progress")
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.raldevo_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent);
        Notification notification = null;
        notification = popupBuilder.build();


        // Uses notification id 1 on the channel created above.
        startForeground(1, notification);
        // Created before the poll is scheduled, because every status and end request goes through
        // it.
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        if (handler == null) {
            handler = new Handler();
        }
        // Polls the call status and reschedules itself every interval.
        if (pollRunnable != null) {
            // A repeat start removes the earlier loop, so only one poll chain runs at a time.
            handler.removeCallbacks(pollRunnable);
        }
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                // Rescheduled before the request, so the 3000 ms cadence holds whatever the
                // request does.
                handler.postDelayed(pollRunnable, pollIntervalMs);
                fetchCallStatus();
            }
        };
        handler.postDelayed(pollRunnable, pollIntervalMs);

        return START_STICKY;
    }
}
