/*
 * Keeps a voice call running as a foreground service. Each start reads the access token, call id,
 * name and image from the intent, joins an RTC channel named by the call id, and shows an ongoing
 * notification that reopens VoipCallViewActivity with the same extras. It then polls the server's
 * call status on a Handler, and statuses that mean the call is over make requestEndCall send an
 * end request with a reason. A "success" reply to that request, RTC error 123 and the normal
 * service lifecycle all reach onDestroy, which stops polling, cancels pending requests, releases
 * the engine and removes the notification.
 */
package com.calritro.voipCall;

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
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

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

public class VoipService extends Service {
    /**
     * Holds every in-flight API subscription so that onDestroy can cancel them all with one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ApiEndPointInterface apiService;
    private String callId;
    /**
     * Used both as the RTC join token and as an intent extra; it is set to an empty string when
     * the extra is missing.
     */
    private String accessToken;
    private RtcEngine rtcEngine;
    SharedPreferences userPrefs;
    /**
     * The first poll also waits this long, so no status is fetched until 5000 ms after a start.
     */
    private int pollIntervalMs = 5000;
    private Handler statusHandler;
    private Runnable statusRunnable;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public void onDestroy() {
        // statusRunnable is only assigned after statusHandler exists, so a non-null runnable
        // implies a usable handler.
        if (statusRunnable != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
        // clear, rather than dispose, leaves the container usable, since onDestroy can run more
        // than once on the same instance.
        disposables.clear();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            // Nulling the field makes a repeated onDestroy skip leaving and destroying the engine
            // a second time.
            rtcEngine = null;
        }
        stopForeground(true);

        stopSelf();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userPrefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        // A sticky restart by the system delivers a null intent; the service then returns without
        // joining a channel or polling.
        if (intent == null) {
            return START_STICKY;
        }
        // Missing extras become empty strings, so the join call, the notification and the API
        // requests never receive null.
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
        String name="";
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");

        }
        String image="";
        if (intent.hasExtra("image")) {
            image = intent.getStringExtra("image");
        }
        // This must come before adjustPlaybackSignalVolume, because setupRtc is what assigns
        // rtcEngine.
        setupRtc();
        createNotificationChannel4();
        // 400 is four times the engine's original playback level of 100.
        rtcEngine.adjustPlaybackSignalVolume(400);

        Intent notificationIntent = new Intent(this, VoipCallViewActivity.class);
        notificationIntent.putExtra("access_token", accessToken);
        notificationIntent.putExtra("callId", callId);
        notificationIntent.putExtra("name", name);
        notificationIntent.putExtra("image", image);
        // A timestamp action makes each start's intent distinct under Intent.filterEquals, so it
        // gets its own PendingIntent rather than matching an earlier one.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));

        final PendingIntent pendingIntent;
        // Android 12 and later reject a PendingIntent that does not state its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The cast keeps only the low 32 bits of the time; the request code only needs to
            // differ between starts.
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = new NotificationCompat.Builder(this, "voip")
                .setContentTitle(name)
                .setContentText( "Call in Progress")
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.raldevo_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher))
                .setContentIntent(pendingIntent)
                .build();

        // A later start reuses id 1, so it replaces this notification instead of adding a second
        // one.
        startForeground(1, notification);

        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        if (statusHandler == null) {
            // With no looper given, the Handler binds to the calling thread's looper, which is the
            // main thread in onStartCommand; the polling and its results therefore stay on that
            // thread.
            statusHandler = new Handler();
        }

        // Polls the call status every pollIntervalMs.
        if (statusRunnable != null) {
            // Removing the earlier runnable keeps a repeated start from running two polling loops
            // at once.
            statusHandler.removeCallbacks(statusRunnable);
        }
        statusRunnable = new Runnable() {
            @Override
            public void run() {
                // Reschedules before fetching, so polling keeps its pace whatever the request
                // does; only onDestroy or a later start removes it.
                statusHandler.postDelayed(statusRunnable, pollIntervalMs);
                fetchCallStatus();
            }
        };

        statusHandler.postDelayed(statusRunnable, pollIntervalMs);

        return START_STICKY;
    }

    /**
     * Notifications need a channel on Android O and later; the notification built in
     * onStartCommand uses the id "voip".
     */
    private void createNotificationChannel4() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel screennotificationChannel = new NotificationChannel("voip",
                    "voipNotification", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager screennotificationManager =
                    getSystemService(NotificationManager.class);
            screennotificationManager.createNotificationChannel(screennotificationChannel);
        }
    }

    /**
     * Asks the server to end the call for the given reason. A "success" reply tears the whole
     * service down. A failure without a reason shows a toast, and a failure with a reason or a
     * network error is only logged. Polling continues meanwhile, so if the server still reports an
     * ending status, the next poll sends the request again.
     */
    private void requestEndCall(String reason) {

        // The stored user id is sent in two arguments; it becomes "-1" when no id is saved.
        Observable endCallOtp = apiService.voip_end_call(String.valueOf(userPrefs.getLong("id", -1)), userPrefs.getString(AppConstants.PREF_TOKEN_KEY,""), String.valueOf(userPrefs.getLong("id", -1)), AppConstants.DEVICE_TYPE, AppConstants.APP_VERSION, String.valueOf(callId),reason);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // both the Toast and onDestroy run there.
        disposables.add((Disposable) endCallOtp.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipEndCallModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }


                    @Override
                    public void onNext(VoipEndCallModel mAuthTokenModel) {

                        if (mAuthTokenModel.getStatus().equalsIgnoreCase("success")) {
                            // This is the same teardown as the lifecycle path; onDestroy calls
                            // stopSelf, which ends the service.
                            onDestroy();
                        } else if (mAuthTokenModel.getReason() == null) {
                            Toast.makeText(VoipService.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
    /**
     * Maps one status reply to an action. Only the status values "completed" and "failed", and the
     * in-progress sub-statuses REJECTED, TIMEOUT and END, always end the call. IN_PROGRESS ends it
     * only when no time remains, and any other value leaves polling to continue.
     */
    private void fetchCallStatus() {

        Observable endCallOtp = apiService.voip_get_status(String.valueOf(userPrefs.getLong("id", -1)), userPrefs.getString(AppConstants.PREF_TOKEN_KEY,""), String.valueOf(userPrefs.getLong("id", -1)), AppConstants.DEVICE_TYPE, AppConstants.APP_VERSION, String.valueOf(callId));
        disposables.add((Disposable) endCallOtp.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VoipCallStatusModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }


                    @Override
                    public void onNext(VoipCallStatusModel mAuthTokenModel) {
                        Gson gson = new Gson();
                        String r = gson.toJson(mAuthTokenModel);

                        if (mAuthTokenModel.getStatus().equalsIgnoreCase("success")) {
                            mAuthTokenModel.getData();
                            if(mAuthTokenModel.getData().getStatus().equalsIgnoreCase("in-progress")){

                                // Sub-statuses are only examined when the top-level status is
                                // "in-progress", and they are compared case-insensitively.
                                if (mAuthTokenModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                    // Accepted: nothing to do, keep polling.
                                }else if (mAuthTokenModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_REJECTED")) {
                                    requestEndCall("CONSULTANT_REJECTED");
                                } else if (mAuthTokenModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_TIMEOUT")) {
                                    requestEndCall("CONSULTANT_TIMEOUT");
                                } else if (mAuthTokenModel.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_END")) {
                                    requestEndCall("CONSULTANT_END");
                                } else if (mAuthTokenModel.getData().getSubStatus().equalsIgnoreCase("IN_PROGRESS")) {
                                    // The null check guards the unboxing. For example, a remaining
                                    // time of 0 ends the call with REMAINING_TIME_COMPLETED, while
                                    // null or 1 keeps it running.
                                    if (mAuthTokenModel.getData().getRemainingTime() != null && mAuthTokenModel.getData().getRemainingTime() < 1) {
                                          requestEndCall("REMAINING_TIME_COMPLETED");
                                    }
                                    mAuthTokenModel.getData().isIsMuteConsultant();
                                }
                            }else if(mAuthTokenModel.getData().getStatus().equalsIgnoreCase("completed")){
                                requestEndCall("COMPLETED");
                            }else if(mAuthTokenModel.getData().getStatus().equalsIgnoreCase("failed")){
                                requestEndCall("FAILED");
                            }
                        } else {
                            mAuthTokenModel.getReason();
                        }
                    }
                }));
    }
    /**
     * The engine has to exist before joining, because joinRtcChannel calls methods on rtcEngine.
     */
    private void setupRtc() {
        createRtcEngine();
        joinRtcChannel();
    }
    private void createRtcEngine() {
        try {
            // Any creation failure is rethrown unchecked with its stack trace, which makes the
            // start fail.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", rtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }
    private void joinRtcChannel() {
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        // Joins the channel named by callId, using the stored user id as the uid: -1 if none is
        // saved, and a NumberFormatException from parseInt if the id is outside the int range.
        rtcEngine.joinChannel(accessToken, callId, "Extra Optional Data", Integer.parseInt(String.valueOf(userPrefs.getLong("id", -1))));
    }

    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            String errCode = String.valueOf(err);

            // Only error code 123 tears the service down; all other errors are ignored. The
            // engine is destroyed there, which must not run on the engine's callback thread.
            if (err == 123){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onDestroy();
                    }
                });
            }
        }
        // Remote users joining or leaving does not change the call state; the call is ended only
        // through status polling or error 123.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
        }
    };
}
