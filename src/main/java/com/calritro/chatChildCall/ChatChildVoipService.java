/*
 * Runs an ongoing voice call as a foreground service: it joins an Agora voice channel and shows a
 * persistent notification, then polls the server for the call's status every few seconds.
 * onStartCommand reads the call details from the intent extras. It creates the RTC engine and
 * joins the channel, posts the notification and starts a self-rescheduling runnable that calls
 * fetchCallStatus. When a poll reports a finished, rejected, timed-out or expired call,
 * sendEndCall reports the end reason to the server, and a successful reply runs onDestroy.
 * onDestroy stops polling, cancels pending requests, leaves the channel and removes the
 * notification.
 */
package com.calritro.chatChildCall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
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
import com.calritro.chatChildCall.Model.ChildCallEndModel;
import com.calritro.chatChildCall.Model.ChildCallStatus.ChildCallStatusModel;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.utils.AppConstants;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ChatChildVoipService extends Service {

    private RtcEngine rtcEngine;
    /**
     * Missing intent extras become empty strings rather than null; orderId starts empty and is
     * overwritten by each successful status poll.
     */
    private String accessToken, callId,orderId="", callerName,callerImage;
    private ApiEndPointInterface apiService;
    /**
     * Holds every in-flight request subscription so that onDestroy can cancel them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Observable endCallObservable;
    private Observable statusObservable;
    private Handler handler;
    private Runnable r;
    /**
     * Delay in milliseconds between status polls, so 5000 gives one status request every five
     * seconds for as long as the service runs.
     */
    private int pollinterval = 5000;
    /**
     * Assigned in onStartCommand and read by both requests and by joinVoiceChannel, so none of
     * them may run before the first start.
     */
    SharedPreferences prefs;

    @Override
    public IBinder onBind(Intent i) {
        // Binding is not supported; the service is only driven through start intents.
        return null;
    }


    @Override
    public void onDestroy() {
        // Polling stops first so no new fetchCallStatus is scheduled during teardown; a non-null r
        // implies handler exists, because handler is created before r is assigned.
        if (r != null) {
            handler.removeCallbacks(r);
        }
        // clear disposes pending requests so a late response cannot call sendEndCall or onDestroy
        // again, while still letting the container accept new subscriptions.
        disposables.clear();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            // Nulling the engine makes a repeated onDestroy, for example from sendEndCall followed
            // by the system's own call, skip leaving and destroying a second time.
            rtcEngine = null;
        }
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is starting, due to a call to startService()
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);

        // After the process is killed, START_STICKY can restart the service with a null intent; it
        // then returns without joining a channel or posting a notification.
        if (intent == null) {
            return START_STICKY;
        }

        if (intent.hasExtra("access_token")) {
            this.accessToken = intent.getStringExtra("access_token");
        } else {
            this.accessToken = "";
        }

        if (intent.hasExtra("callId")) {
            this.callId = intent.getStringExtra("callId");
        } else {
            this.callId = "";
        }

        if (intent.hasExtra("name")) {
            this.callerName = intent.getStringExtra("name");
        } else {
            this.callerName = "";
        }
        if (intent.hasExtra("image")) {
            this.callerImage = intent.getStringExtra("image");
        } else {
            this.callerImage = "";
        }

        // Order matters: the engine must exist before the volume call uses it, and on Android 8+
        // the channel must exist before the notification is posted.
        initAndJoinRtc();
        createNotificationChannel2();
        // The volume change only affects the engine created just above, so it has to come after
        // initAndJoinRtc.
        rtcEngine.adjustPlaybackSignalVolume(400);

        Intent notificationIntent = new Intent(this, ChatChildActivity.class);
        notificationIntent.putExtra("access_token", accessToken);
        notificationIntent.putExtra("callId", callId);
        notificationIntent.putExtra("name", callerName);
        notificationIntent.putExtra("image", callerImage);
        // A time-based action makes each start's intent distinct, so an older pending intent with
        // the same extras is not reused.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));

        // Android 12+ requires the PendingIntent mutability to be declared
        int pendingIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), notificationIntent, pendingIntentFlags);

        Notification notification =
                new NotificationCompat.Builder(this, "ChatInternetCall")
                        .setContentTitle(callerName)
                        .setContentText("Call in Progress")
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.raldevo_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.ic_launcher))
                        .setContentIntent(contentIntent)
                        .build();
        // On Android 11+ the service runs in the foreground with the microphone service type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Notification id 1 is reused, so a repeated start replaces the existing notification
            // instead of adding a second one.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(1, notification);
        }
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        // The handler is created only on the first start and binds to the looper of the calling
        // thread, which for onStartCommand is the main thread.
        if (handler == null) {
            handler = new Handler();

        }
        // Polls the call status periodically
        if (r != null) {
            // Removing the previous runnable before replacing it leaves exactly one poll chain
            // when the service is started again.
            handler.removeCallbacks(r);
        }
        r = new Runnable() {
            @Override
            public void run() {
                // The next tick is scheduled before the request is sent, so ticks stay five
                // seconds apart however long a request takes, and a slow response can overlap the
                // next poll.
                handler.postDelayed(r, pollinterval);
                fetchCallStatus();
            }
        };
        handler.postDelayed(r, pollinterval);
        return START_STICKY;
    }

    private void createNotificationChannel2(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel cc=new NotificationChannel("ChatInternetCall","ChatCallNotification", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager n = getSystemService(NotificationManager.class);
            n.createNotificationChannel(cc);
        }
    }

    private void  sendEndCall(String reason) {
        // The stored user id is sent as both the first and third argument, as the text "-1" when
        // none is stored, and reason tells the server why the client ended the call.
        Observable call = apiService.child_call_end_call(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.USER_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_VERSION, AppConstants.APP_ID, String.valueOf(callId), reason);
        endCallObservable = call;
        disposables.add((Disposable) endCallObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ChildCallEndModel>() {
                    public void onResponse(ChildCallEndModel response) {
                        // Only a successful reply tears the service down; on failure polling keeps
                        // running, so a later poll that still sees an ending status calls
                        // sendEndCall again.
                        if (response.isSuccess()) {
                            onDestroy();
                        } else {
                            // A toast appears only when the server gave no reason; a failed reply
                            // that carries a reason is ignored silently.
                            if (response.getReason() == null) {
                                Toast.makeText(ChatChildVoipService.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the poll chain is untouched, so the next tick
                        // effectively retries.
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(ChildCallEndModel childCallEndModel) {
                        onResponse(childCallEndModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }



    private void fetchCallStatus() {
        Observable call = apiService.child_call_get_status(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.USER_TOKEN_KEY, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_VERSION, AppConstants.APP_ID, String.valueOf(callId));
        statusObservable = call;
        disposables.add((Disposable) statusObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ChildCallStatusModel>() {
                    public void onResponse(ChildCallStatusModel response) {
                        // Each successful poll records the server's order id, and then the status
                        // and sub-status decide whether the call must end. For example, status
                        // "completed" sends "COMPLETED", while status "in-progress" with
                        // sub-status "CONSULTANT_ACCEPTED" leaves the call running. Comparisons
                        // ignore case, so "In-Progress" matches as well.
                        new Gson().toJson(response);

                        if (response.isSuccess() && response.getData() != null) {
                            orderId = response.getData().getOrderId();
                            if (response.getData().getStatus().equalsIgnoreCase("in-progress")) {
                                if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_ACCEPTED")) {
                                    // call is running, nothing to do
                                } else if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_REJECTED")) {
                                    sendEndCall("CONSULTANT_REJECTED");

                                } else if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_TIMEOUT")) {
                                    sendEndCall("CONSULTANT_TIMEOUT");

                                } else if (response.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_END")) {
                                    sendEndCall("CONSULTANT_END");

                                } else if (response.getData().getSubStatus().equalsIgnoreCase("IN_PROGRESS")) {
                                    // A null remaining time never ends the call; a remaining time
                                    // of 0 sends "REMAINING_TIME_COMPLETED", while 1 keeps the
                                    // call running until a later poll.
                                    if (response.getData().getRemainingTime() != null && response.getData().getRemainingTime() < 1) {
                                        sendEndCall("REMAINING_TIME_COMPLETED");

                                    }
                                }
                            } else if (response.getData().getStatus().equalsIgnoreCase("completed")) {
                                // Any status other than in-progress, completed or failed, and any
                                // unlisted sub-status, leaves the call running.
                                sendEndCall("COMPLETED");

                            } else if (response.getData().getStatus().equalsIgnoreCase("failed")) {
                                sendEndCall("FAILED");

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(ChildCallStatusModel childCallStatusModel) {
                        onResponse(childCallStatusModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }


    /**
     * AGORA RELATED METHODS
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);

        }

        @Override
        public void onError(int err) {
            super.onError(err);
            String.valueOf(err);
            // Only this error code triggers teardown, and other engine errors are ignored.
            // Teardown is posted to the main looper so it runs on the main thread, as the other
            // teardown paths do.
            if (err == 123) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onDestroy();
                    }
                });
            }
        }
    };


    /**
     * The engine has to be created before joining, because joinVoiceChannel uses rtcEngine without
     * a null check.
     */
    private void initAndJoinRtc() {
        createRtcEngine();
        joinVoiceChannel();
    }

    private void createRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", rtcEventHandler);
        } catch (Exception e) {
            // A creation failure is rethrown unchecked, stopping the service with the original
            // stack trace in the message.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinVoiceChannel() {
        /**
         * Sets the channel profile of the Agora RtcEngine.
         CHANNEL_PROFILE_COMMUNICATION(0): (Default) The Communication profile.
         Use this profile in one-on-one calls or group calls, where all users can talk freely.
         CHANNEL_PROFILE_LIVE_BROADCASTING(1): The Live-Broadcast profile. Users in a live-broadcast
         channel have a role as either broadcaster or audience. A broadcaster can both send and receive
         streams; an audience can only receive streams.*/
        rtcEngine.setChannelProfile(io.agora.rtc2.Constants.CHANNEL_PROFILE_COMMUNICATION);
        // The access token serves as the channel token and callId as the channel name. The uid is
        // the stored user id converted to text and back, so a missing id gives uid -1, and an id
        // outside int range makes parseInt throw NumberFormatException.
        rtcEngine.joinChannel(accessToken, callId, "Extra Optional Data", Integer.parseInt(String.valueOf(prefs.getLong("id", -1))));
    }

}
