/*
 * Runs the screen for an ongoing voice call. onCreate reads the call details from intent extras,
 * starts the foreground call service when the microphone permission and notifications allow it,
 * and joins the RTC channel once RECORD_AUDIO is granted. onStart fetches the call status once,
 * and onResume schedules repeated fetches every pollIntervalMs. Each in-progress status restarts
 * the balance countdown from the server's remaining time, so the local timer is resynced on every
 * poll. endChat, endCall and the end button all stop ChatChildVoipService and release the RTC
 * engine on a worker thread. The static accessors at the end let RechargeResponseListener and
 * RechargeCountdownTimer drive the continue-chat card and the timer views.
 */
package com.calritro.chatChildCall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.bumptech.glide.Glide;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.calritro.AgoraUser.rtc.EventHandler;
import com.calritro.adapters.VideoAddMoneyAdapter;
import com.calritro.chatChildCall.Model.ChildCallEndModel;
import com.calritro.chatChildCall.Model.ChildCallStatus.ChildCallStatusModel;
import com.calritro.chatModule.UserTeldetraChatWindowActivity;
import com.calritro.controller.ApiEndPointInterface;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.featureCheckoutRevamp.ui.activities.WalletCheckoutActivity;
import com.calritro.models.AddMoney.AddMoneyModel;
import com.calritro.models.AddMoney.Datum;
import com.calritro.models.AppPrefs;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;
import com.calritro.voipCall.CallNotificationService;

import com.calritro.utils.AnalyticsLogger;
import polling.PlatformFeeObject;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for an ongoing in-app voice call with an teldetra. It polls the call status every few
 * seconds and drives a local balance countdown from the server's remaining time. It shows a
 * recharge banner and sheet as the balance runs low. It ends the call when the time runs out, the
 * consultant ends it, or the server reports it completed or failed.
 */
public class ChatChildActivity extends BaseActivity
        implements VideoAddMoneyAdapter.AddMoneyItemClick, EventHandler {

    /**
     * Set true in onResume and false in onPause. Being static, it is shared by every instance of
     * this screen and can be read without a reference to one.
     */
    public static boolean isForeground;

    /**
     * Static handle obtained in onCreate, which turns Bluetooth SCO on. releaseRtc turns SCO off
     * again through the same handle.
     */
    private static AudioManager audioManager;

    private static final String[] requiredPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Also used as the wake-lock tag in acquireWakeLock.
     */
    private static final String TAG = ChatChildActivity.class.getSimpleName();
    /**
     * onActivityResult matches this code to recognise the result of the wallet checkout started in
     * onAddMoneyItemClick.
     */
    private static int rechargeRequestCode = 24;

    private SharedPreferences prefs;
    private ApiEndPointInterface apiService;
    private Runnable pollRunnable;
    private LinearLayout yesButtonLayout;
    private ImageView backButton;
    private TextView rechargeText;
    private TextView minutesDigits, timerSeparator, secondsDigits, timerPlaceholder, remainingLabel;
    private VideoAddMoneyAdapter addMoneyAdapter;
    private PopupWindow rechargePopup;
    RecyclerView addMoneyRecycler;
    private RelativeLayout rechargeLayout, timerLayout, voipAudioLayout, voipVideoLayout;
    private Observable addMoneyRequest;
    private TextView statusText, nameText;
    private LinearLayout bottomSheet;
    private ImageView showImageButton, sendImageButton;
    private Observable endCallRequest;
    private boolean showImageFlag, imageSentByUser;
    private Observable statusRequest;
    private ImageView backArrow;
    private TextView shareImageCount;
    private TextView quickRecharge;
    private CleverTapAPI cleverTap;
    AppController appController;
    private CardView continueChatCard;
    private TextView continueChatText;
    private CountDownTimer countdownTimer;
    private TextView continueYesText;
    private ImageView avatarImage;
    private boolean fromCallKit;
    /**
     * Cleared by the balance countdown whenever the remaining time is above the warning threshold
     * that applies.
     */
    private boolean balanceLow;
    private Context context = this;
    private String accessToken = "";
    private String callId = "";
    private String chatOrderId = "";
    private CountDownTimer balanceTimer = null;
    /**
     * Delay in milliseconds before the first scheduled status poll and between later polls. 3000
     * gives about one status request every three seconds while the screen is resumed.
     */
    private int pollIntervalMs = 3000;
    private String imageUrl = "";
    private String teldetraName = "";
    private String teldetraId = "";
    private CompositeDisposable disposables = new CompositeDisposable();
    private int pageSize = 32;
    String orderId = "";
    private boolean secondOpinion = false;
    private boolean pendingOrder = false;
    /**
     * Length in seconds of the continue-chat countdown that RechargeResponseListener starts. It is
     * multiplied by 1000 there.
     */
    long remainingSeconds = 0;
    private String continueYesTextValue = "";
    /**
     * Inserted into the continue-chat message by RechargeCountdownTimer as the per-minute price.
     */
    private String pricePerMinute = "0";
    private boolean continueChatShown = false;
    private boolean rechargeInProgress = false;
    private boolean callConnected = false;
    /**
     * paymentStatus is compared with these constants. In onActivityResult a "Pending" status
     * becomes "Success" and triggers a continue-chat request. RechargeResponseListener also writes
     * the "Success" value.
     */
    private static final String pendingStatus = "Pending";
    private static final String successStatus = "Success";
    private static final String createdStatus = "Created";
    private String paymentStatus = "";
    /**
     * RechargeResponseListener shows the continue-chat card only when both flags are true.
     */
    private boolean continueCardEnabled = false, timerEnabled = true;
    /**
     * Stays -1 until the first successful status response supplies the consultant id. It is sent
     * in the continue-chat request.
     */
    private long consultantId = -1;
    private boolean isVideoCall = false;
    /**
     * Empty until fetchAddMoney stores the server's options. showRechargeSheet fetches first
     * whenever this list is null or empty, and reuses it afterwards.
     */
    private ArrayList addMoneyOptions = new ArrayList();
    private final ArrayList rechargeOptions = new ArrayList();
    /**
     * Lets the recharge text's click either open the sheet or dismiss it. The popup's dismiss
     * listener resets it on every dismissal.
     */
    private boolean rechargeSheetShowing = false;
    /**
     * rechargeAmount, rechargeDatumId and rechargeDiscount are copied from the option tapped in
     * onAddMoneyItemClick.
     */
    private int rechargeAmount = 0;
    private int rechargeDatumId = 0;
    private double rechargeDiscount = 0.0;
    private String audioAlertFile = "";
    private String agentInfo = "";
    private Bitmap avatarBitmap = null;
    private boolean imageShareAllowed = false;
    /**
     * First remaining time the status poll reports. It selects the warning threshold: 600 or more
     * warns under 300 seconds, and less than 600 warns under 120 seconds. onActivityResult resets
     * it to 0 after a recharge so the next status captures the new balance.
     */
    private long initialRemainingTime = 0L;
    /**
     * -1 until a status response carries a remaining time. After that it holds the latest server
     * value in seconds.
     */
    int remainingTimeSeconds = -1;
    /**
     * The single live balance countdown. startBalanceTimer cancels any previous one before
     * creating a new timer, so polls never stack timers.
     */
    private CountDownTimer balanceCountdown = null;
    /**
     * Acquired in acquireWakeLock with no timeout and released in onDestroy if still held.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * RTC engine callbacks that touch this screen are posted with runOnUiThread before calling
     * into the activity, so views are only changed on the main thread.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onError(int err) {
            super.onError(err);
            String.valueOf(err);
            // Only this one error code sends the user back to the chat window. Other codes change
            // nothing here.
            if (err == 123) {
                returnToChatWindow();
            }
        }

        @Override
        public void onJoinChannelSuccess(final String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, code, missed, cached);
            String.valueOf(System.err);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forwarded on the main thread to onRemoteMuteChanged.
                    onRemoteMuteChanged(uid, muted);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Forwarded on the main thread to onRemoteUserOffline.
                    onRemoteUserOffline(uid, reason);
                }
            });
        }
    };

    /**
     * timeRemaining is in seconds. fetchCallStatus calls this on every in-progress poll, so the
     * countdown is torn down and rebuilt from the server's value each time rather than drifting.
     * The caller checks the value for null before unboxing.
     */
    private void startBalanceTimer(Long timeRemaining) {
        if (balanceCountdown != null) {
            balanceCountdown.cancel();
            balanceCountdown = null;
        }
        // The duration is converted to milliseconds and ticks every second. For example, 420
        // seconds becomes 420000 ms.
        balanceCountdown = new CountDownTimer(timeRemaining * 1000, 1000) {
            long remainingTime, minutes2, seconds2;

            // Reaching zero ends the call with a server request and hides the timer.
            public void onFinish() {
                endChat("REMAINING_TIME_COMPLETED", true);
                timerLayout.setVisibility(View.GONE);
            }

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 299800 ms shows as 299 seconds.
                remainingTime = millisUntilFinished / 1000;

                new StringBuilder().append(remainingTime).append("remainingTime");
                if (remainingTime >= 1) {
                    timerLayout.setVisibility(View.VISIBLE);
                    // Long sessions warn in their last five minutes. For example, an
                    // initialRemainingTime of 900 with 250 seconds left shows the banner with the
                    // video_balance text. Paid consultations (pending order or second opinion)
                    // never show the banner.
                    if (initialRemainingTime >= 600 && remainingTime < 300 && (!isPaidConsultation())) {
                        rechargeLayout.setVisibility(View.VISIBLE);
                        new StringBuilder().append(remainingTime).append("remainingTime");
                        quickRecharge.setText(getString(R.string.video_balance));
                        if (appController.getRtcEngine() != null) {
                            // Each clip starts only on the tick whose whole-second value matches
                            // exactly. The beep is at 299, and the low-balance clip follows two
                            // seconds later at 297. The clips play through the RTC engine's audio
                            // mixer.
                            if (remainingTime == 299)
                                appController.getRtcEngine().
                                        startAudioMixing("/assets/voip_beep.mp3", false, 1, 0);
                            if (remainingTime == 297)
                                appController.getRtcEngine().
                                        startAudioMixing("/assets/voip_low_balance.mp3", false, 1, 0);
                        }
                    } else if (initialRemainingTime < 600 && remainingTime < 120 && (!isPaidConsultation())) {
                        rechargeLayout.setVisibility(View.VISIBLE);
                        new StringBuilder().append(remainingTime).append("remainingTime");
                        quickRecharge.setText(getString(R.string.video_balance2));
                        if (appController.getRtcEngine() != null) {
                            // The same beep and low-balance pair as the long-session branch,
                            // shifted to 119 and 117 seconds.
                            if (remainingTime == 119)
                                appController.getRtcEngine().
                                        startAudioMixing("/assets/voip_beep.mp3", false, 1, 0);
                            if (remainingTime == 117)
                                appController.getRtcEngine().
                                        startAudioMixing("/assets/voip_low_balance.mp3", false, 1, 0);
                        }
                    } else {
                        // Any other case, with time above the threshold or a paid consultation,
                        // hides the banner and clears the low-balance flag.
                        balanceLow = false;
                        rechargeLayout.setVisibility(View.GONE);
                    }
                    // For example, 125 seconds splits into 2 minutes and 5 seconds, shown as "02"
                    // : "05".
                    minutes2 = (remainingTime) / 60;
                    seconds2 = (remainingTime) % 60;
                    minutesDigits.setText(String.format("%02d", minutes2));
                    timerSeparator.setText(":");
                    secondsDigits.setText(String.format("%02d", seconds2));
                    timerPlaceholder.setText("");
                    remainingLabel.setText(" remaining");
                } else {
                    // Passing true sends the end-call request to the server before leaving the
                    // screen. Cancelling keeps onFinish from ending the call a second time.
                    cancel();
                    endChat("REMAINING_TIME_COMPLETED", true);
                    timerLayout.setVisibility(View.GONE);
                }
                // While the banner is visible, the recharge text shakes every tenth second, for
                // example at 290, 280 and 270.
                if (rechargeLayout.getVisibility() == View.VISIBLE) {
                    if (remainingTime % 10 == 0) {
                        Animation shakeAnimation = AnimationUtils.loadAnimation(ChatChildActivity.this, R.anim.shake_new); // Create a shake animation
                        rechargeText.startAnimation(shakeAnimation); // Start the shake animation
                    }
                }
            }
        }.start();
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it asks for it and
     * returns false, and the answer arrives in onRequestPermissionsResult under the same request
     * code.
     */
    private boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Checks the permission without prompting the user.
     */
    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops and forgets the balance countdown so a later onFinish cannot end the call again.
     */
    private void cancelBalanceTimer() {
        if (balanceCountdown != null) {
            balanceCountdown.cancel();
            balanceCountdown = null;
        }
    }

    /**
     * Posts a continue-chat request for this call. Every query value is URL-encoded. The response
     * goes to RechargeResponseListener, with showSnack passed on as its fromRecharge flag, which
     * selects the recharge wording in the countdown message.
     */
    private void requestContinueChat(boolean showSnack) {
        String url = null;
        try {
            url = AppConstants.CONTINUE_CHAT_URL +
                    "?userId=" + URLEncoder.encode("" + prefs.getLong("id", -1), "UTF-8") +
                    "&consultantId=" + URLEncoder.encode("" + consultantId, "UTF-8") +
                    "&serviceId=" + URLEncoder.encode("" + AppConstants.SERVICE_ID, "UTF-8") +
                    "&orderId=" + URLEncoder.encode(callId + "", "UTF-8") +
                    "&appId=" + URLEncoder.encode(String.valueOf(AppConstants.APP_ID), "UTF-8") +
                    "&businessId=" + URLEncoder.encode(String.valueOf(AppConstants.BUSINESS_ID), "UTF-8") +
                    "&appVersion=" + URLEncoder.encode(Utilities.getAppVersionName(this), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this catch is not expected to run.
            e.printStackTrace();
        }
        // An error response only builds a local message, and the screen stays as it is.
        Request<String> yourRequest = new StringRequest(Request.Method.POST, url,
                new RechargeResponseListener(this, showSnack),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "Response error " + error.getMessage();
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                // Sends the stored auth token and user id along with the app and business
                // identifiers and the stored app version.
                HashMap headers = new HashMap();
                headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN, ""));
                headers.put("id", "" + prefs.getLong("id", -1));
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", prefs.getString("app_version", ""));
                return headers;
            }
        };
        // The request waits 6000 ms and is retried once, with a backoff multiplier of 1.0.
        yourRequest.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(yourRequest);
    }

    /**
     * Ends the call on the server with the given action as the reason while a loader is shown. A
     * failure closes the screen locally as API_FAILED. On success, onComplete leaves the screen,
     * and onNext may show a toast first.
     */
    private void endCall(String action) {
        LoaderDialogHelper.showLoader(ChatChildActivity.this, getResources().getString(R.string.please_wait));

        endCallRequest = apiService.child_call_end_call(String.valueOf(prefs.getLong("id", -1)), prefs.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(callId), action);
        // The request runs on the io scheduler and the result is delivered on the main thread.
        // Adding it to disposables lets onDestroy cancel a response that is still pending.
        disposables.add((Disposable) endCallRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LoaderDialogHelper.dismissLoader();
                        // Passing false closes the screen without sending another end request, so
                        // a failing server cannot cause a loop of retries.
                        endChat("API_FAILED", false);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            LoaderDialogHelper.dismissLoader();
                            if (!fromCallKit) {
                                // Outside the call-kit flow the screen goes back and the balance
                                // timer is cancelled so it cannot fire endChat again.
                                onBackPressed();
                                cancelBalanceTimer();
                            } else {
                                // Long.parseLong throws on an empty or non-numeric chatOrderId or
                                // teldetraId. Here the surrounding catch absorbs that, and the
                                // screen stays open.
                                Intent chatWindow = new Intent(context, UserTeldetraChatWindowActivity.class);
                                chatWindow.putExtra("chatorder_id", Long.parseLong(chatOrderId));
                                chatWindow.putExtra("teldetra_id", Long.parseLong(teldetraId));
                                chatWindow.putExtra("teldetra_name", teldetraName);
                                chatWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(chatWindow);
                                finish();
                            }
                        } catch (Exception ex) {
                            ex.toString();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleEndCallResponse((ChildCallEndModel) o);
                    }

                    // A toast appears only when the response is unsuccessful and carries no
                    // reason. An unsuccessful response with a reason shows nothing here.
                    public void handleEndCallResponse(ChildCallEndModel endCallResponse) {
                        LoaderDialogHelper.dismissLoader();
                        if (!endCallResponse.isSuccess()) {
                            if (endCallResponse.getReason() == null) {
                                Toast.makeText(ChatChildActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                }));
    }

    /**
     * Shows the recharge options as a bottom popup. With no cached options it fetches them
     * instead, and fetchAddMoney calls back into this method with the same message once the list
     * arrives.
     */
    private void showRechargeSheet(String message) {
        if (addMoneyOptions == null || addMoneyOptions.isEmpty()) {
            fetchAddMoney(message);
            return;
        }
        // Set before the popup is built so that a click on the recharge text during this call
        // dismisses the sheet instead of opening a second one.
        rechargeSheetShowing = true;
        LayoutInflater inflate = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflate.inflate(R.layout.video__recharge_bottom_sheet, null);

        // The popup spans the full width and is as tall as its content.
        rechargePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addMoneyRecycler = popupView.findViewById(R.id.rv_add_money);
        ImageView imvClose = popupView.findViewById(R.id.imv_user_close);
        Button followButton = popupView.findViewById(R.id.tv_astrotv_follow);
        TextView minimumRecharge = popupView.findViewById(R.id.minimumRechargeBalanceTv);

        // A null or empty message hides the minimum-recharge line.
        if (message == null || message.isEmpty()) minimumRecharge.setVisibility(View.GONE);
        else {
            minimumRecharge.setVisibility(View.VISIBLE);
            minimumRecharge.setText(message);
        }
        // The options are laid out four to a row.
        addMoneyRecycler.setLayoutManager(new GridLayoutManager(ChatChildActivity.this, 4));
        addMoneyAdapter = new VideoAddMoneyAdapter(ChatChildActivity.this, addMoneyOptions, ChatChildActivity.this, false);
        addMoneyRecycler.setAdapter(addMoneyAdapter);
        imvClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rechargeSheetShowing = false;
                rechargePopup.dismiss();
            }
        });
        // Touches outside the sheet dismiss it, and any dismissal resets rechargeSheetShowing.
        rechargePopup.setOnDismissListener(() -> rechargeSheetShowing = false);
        rechargePopup.setOutsideTouchable(true);
        // Showing a popup from a finishing or destroyed activity would fail because its window
        // token is gone, so the sheet is only shown while the activity is alive.
        if (!isFinishing() && !isDestroyed())
            rechargePopup.showAtLocation(bottomSheet, Gravity.BOTTOM, 0, bottomSheet.getHeight());
        addMoneyAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the current call state and applies it to the screen. This is called once from
     * onStart, on every poll and one second after a successful recharge. Network errors are only
     * logged, and the next poll tries again.
     */
    private void fetchCallStatus() {
        statusRequest = apiService.child_call_get_status(
                String.valueOf(prefs.getLong("id", -1)),
                prefs.getString(AppConstants.AUTH_TOKEN, ""),
                String.valueOf(prefs.getLong("id", -1)),
                AppConstants.APP_ID, AppConstants.BUSINESS_ID, String.valueOf(callId));
        disposables.add((Disposable) statusRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {

                handleCallStatus((ChildCallStatusModel) o);
            }

            // Acts only on a successful response with data. The order id, order flags and
            // consultant id are stored first, so every later branch, including endChat, sees the
            // latest values.
            private void handleCallStatus(ChildCallStatusModel statusResponse) {
                String response = new Gson().toJson(statusResponse);
                if (statusResponse.isSuccess()) {
                    try {
                        if (statusResponse.getData() != null) {

                            // Overwrites the order id from the intent with the server's value.
                            // This is the id the chat-window intents parse.
                            chatOrderId = statusResponse.getData().getOrderId();
                            pendingOrder = statusResponse.getData().isPo();
                            secondOpinion = statusResponse.getData().isSo();
                            consultantId = statusResponse.getData().getConsultantId();

                            // IN_PROGRESS is split by sub-status. A null status or sub-status
                            // throws here, and the catch below skips the rest of this response.
                            if (statusResponse.getData().getStatus().equalsIgnoreCase("IN_PROGRESS")) {
                                if (statusResponse.getData().getSubStatus().equalsIgnoreCase("ACCEPTED_BY_CONSULTANT")) {
                                    statusText.setText(teldetraName + getResources().getString(R.string.voip_accepted_call));
                                } else if (statusResponse.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_REJECTED")) {
                                    statusText.setText(teldetraName + getResources().getString(R.string.voip_rejected_call));
                                } else if (statusResponse.getData().getSubStatus().equalsIgnoreCase("ACCEPTED_BY_USER")) {
                                    statusText.setText(getResources().getString(R.string.please_wait_for) + " " + teldetraName + " " + getResources().getString(R.string.to_accept_call));
                                } else if (statusResponse.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_TIMEOUT")) {
                                    statusText.setText(getResources().getString(R.string.voip_timeout_call));
                                } else if (statusResponse.getData().getSubStatus().equalsIgnoreCase("CONSULTANT_END")) {
                                    statusText.setText(teldetraName + getResources().getString(R.string.voip_ended_call));
                                    // The consultant already ended the call, so the screen closes
                                    // without another end request.
                                    endChat("CONSULTANT_END", false);
                                } else if (statusResponse.getData().getSubStatus().equalsIgnoreCase("IN_PROGRESS")) {
                                    // The image flags are refreshed from every in-progress
                                    // response.
                                    if (statusResponse.getData().isToShowImage()) showImageFlag = true;
                                    else showImageFlag = false;

                                    if (statusResponse.getData().isImageSendByUser()) {
                                        imageSentByUser = true;
                                    } else {
                                        imageSentByUser = false;
                                    }
                                    if (statusResponse.getData().isEpoojaConsultation())
                                        imageShareAllowed = true;
                                    else imageShareAllowed = false;

                                    if (imageShareAllowed)
                                        showImageButton.setVisibility(View.GONE);
                                    else
                                        showImageButton.setVisibility(View.GONE);
                                    // The badge shows the number of images the user has sent, and
                                    // is hidden with empty text at zero.
                                    if (statusResponse.getData().getCountUserSendImage() > 0) {
                                        shareImageCount.setVisibility(View.VISIBLE);
                                        shareImageCount.setText(String.valueOf(statusResponse.getData().getCountUserSendImage()));
                                    } else {
                                        shareImageCount.setVisibility(View.GONE);
                                        shareImageCount.setText("");
                                    }

                                    if (statusResponse.getData().getRemainingTime() != null) {
                                        // Captured only while it is still 0, so the warning
                                        // threshold is fixed by the first reported balance. A
                                        // reported value of 0 leaves it to be captured again on
                                        // the next poll.
                                        if (initialRemainingTime == 0) {
                                            initialRemainingTime = statusResponse.getData().getRemainingTime();
                                        }

                                        // Math.toIntExact throws on a value outside int range. The
                                        // catch below then skips the restart, and the previous
                                        // countdown keeps running.
                                        remainingTimeSeconds = Math.toIntExact(statusResponse.getData().getRemainingTime());
                                        startBalanceTimer((long) remainingTimeSeconds);
                                    }

                                    // Any in-progress response replaces the status text with the
                                    // in-progress message.
                                    statusText.setText(R.string.call_in_progress);
                                }
                            } else if (statusResponse.getData().getStatus().equalsIgnoreCase("completed")) {
                                // A completed or failed call closes the screen locally, since the
                                // server already holds the final state.
                                endChat("COMPLETED", false);
                            } else if (statusResponse.getData().getStatus().equalsIgnoreCase("failed")) {
                                endChat("FAILED", false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }));
    }

    /**
     * Runs once RECORD_AUDIO is granted, either directly from onCreate or from
     * onRequestPermissionsResult.
     */
    private void initCall() {
        initCallUi();
        joinAgoraChannel();
    }

    private void initCallUi() {
    }

    /**
     * Pending-order and second-opinion sessions count as paid, and the low-balance banner and
     * alerts are suppressed for them.
     */
    private boolean isPaidConsultation() {
        return pendingOrder || secondOpinion;
    }

    /**
     * Rereads the token and call id from the intent and joins the channel named by callId. The
     * stored user id is used as the RTC uid. Integer.parseInt throws if that long id does not fit
     * in an int, and a missing id gives -1.
     */
    private void joinAgoraChannel() {

        // 0 selects the communication channel profile
        appController.getRtcEngine().setChannelProfile(0);
        if (getIntent().hasExtra("access_token")) {
            accessToken = getIntent().getStringExtra("access_token");
        } else {
            accessToken = "";
        }

        if (getIntent().hasExtra("callId")) {
            callId = getIntent().getStringExtra("callId");
        } else {
            callId = "";
        }

        try {
            String debugInfo = callId.concat("  |  ").concat(accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appController.getRtcEngine().joinChannel(accessToken, callId, "Extra Optional Data", Integer.parseInt(String.valueOf(prefs.getLong("id", -1))));

    }

    /**
     * Runs on a background thread when the user is sent back to the chat window.
     */
    private void leaveChannelInBackground() {
        releaseRtc();
    }

    /**
     * Runs on a background thread from endChat.
     */
    private void leaveChannelAfterStop() {
        releaseRtc();
    }

    /**
     * Runs on a background thread from the end-call button.
     */
    private void leaveChannelAfterEnd() {
        releaseRtc();
    }

    /**
     * Leaves the channel and destroys the engine instance, then turns Bluetooth SCO off. A SCO
     * failure is logged without stopping the release.
     */
    private void releaseRtc() {
        if (appController.getRtcEngine() != null) {
            appController.getRtcEngine().leaveChannel();
            RtcEngine.destroy();
        }
        try {
            if (audioManager != null) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onRemoteUserOffline(int uid, int reason) {

    }

    private void onRemoteMuteChanged(int uid, boolean muted) {

    }

    /**
     * Loads the recharge options and then opens the sheet with text2 as its message. A non-success
     * status shows the server's reason as a toast when one is given.
     */
    private void fetchAddMoney(String text2) {

        // The stored time zone goes into the timezone query.
        addMoneyRequest = apiService.get_add_money(prefs.getString(AppConstants.AUTH_TOKEN, ""), String.valueOf(prefs.getLong("id", -1)), String.valueOf(prefs.getLong("id", -1)), AppPrefs.Companion.getUserTimeZone(), "2");
        disposables.add((Disposable) addMoneyRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object o) {

                handleAddMoney((AddMoneyModel) o);
            }

            private void handleAddMoney(AddMoneyModel addMoneyResponse) {
                if (addMoneyResponse.getStatus().equalsIgnoreCase("success")) {
                    String response = new Gson().toJson(addMoneyResponse);
                    if (addMoneyResponse.getData() != null) {
                        // Caches the server's list so later openings of the sheet need no request.
                        addMoneyOptions = (ArrayList) addMoneyResponse.getData();
                        showRechargeSheet(text2);
                    }
                } else {
                    if (addMoneyResponse.getReason() != null) {
                        Toast.makeText(ChatChildActivity.this, addMoneyResponse.getReason(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }));
    }

    /**
     * Holds a full wake lock and sets window flags so the call screen turns the display on, stays
     * on and appears over the lock screen. onDestroy releases the lock.
     */
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    /**
     * Abandons the call: stops the call service, leaves the channel off the main thread, and opens
     * the chat window as the only task. It needs numeric chatOrderId and teldetraId strings for
     * parseLong.
     */
    void returnToChatWindow() {
        stopService(new Intent(ChatChildActivity.this, ChatChildVoipService.class));
        try {
            // Leaving the channel and destroying the engine run on a worker thread so the main
            // thread can open the chat window at once.
            new Thread(() -> leaveChannelInBackground()).start();
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (!AppPrefs.Companion.isNewPaytmFlow()) {
            Intent i = new Intent(ChatChildActivity.this, UserTeldetraChatWindowActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("iden", "appointment");
            i.putExtra("navigation", "navigation");
            // Both branches parse the order and consultant ids as longs, so an empty or
            // non-numeric value throws here before the chat window opens.
            i.putExtra("chatorder_id", Long.parseLong(chatOrderId));
            i.putExtra("teldetra_id", Long.parseLong(teldetraId));
            i.putExtra("teldetra_name", teldetraName);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(ChatChildActivity.this, UserTeldetraChatWindowActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("iden", "appointment");
            i.putExtra("navigation", "navigation");
            i.putExtra("chatorder_id", Long.parseLong(chatOrderId));
            i.putExtra("teldetra_id", Long.parseLong(teldetraId));
            i.putExtra("teldetra_name", teldetraName);
            startActivity(i);
            finish();
        }


    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    /**
     * With requestEndCall true, the server is told first and endCall's onComplete leaves the
     * screen. With false, the screen is left here at once. In both cases the call service stops
     * and the RTC engine is released right away, without waiting for any server reply.
     */
    public void endChat(String action, boolean requestEndCall) {
        if (requestEndCall) {
            endCall(action);
        } else {
            // Outside the call-kit flow the balance timer is cancelled before going back. In the
            // call-kit flow the chat window is opened in a new cleared task. That path needs
            // numeric chatOrderId and teldetraId.
            if (!fromCallKit) {
                cancelBalanceTimer();
                onBackPressed();
            } else {
                Intent chatWindow = new Intent(context, UserTeldetraChatWindowActivity.class);
                chatWindow.putExtra("chatorder_id", Long.parseLong(chatOrderId));
                chatWindow.putExtra("teldetra_id", Long.parseLong(teldetraId));
                chatWindow.putExtra("teldetra_name", teldetraName);
                chatWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(chatWindow);
                finish();
            }
        }
        stopService(new Intent(ChatChildActivity.this, ChatChildVoipService.class));
        try {
            new Thread(() -> leaveChannelAfterStop()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats) {

    }

    public final void showMessage(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public void onAddMoneyItemClick(ArrayList datamodel, int position) {
        // The option's amount is converted with Utilities and truncated to a whole number. For
        // example, a converted 199.99 becomes 199.
        rechargeAmount = (int) Utilities.convertAmountToDouble(((Datum) datamodel.get(position)).getAmount(), prefs);
        rechargeDiscount = ((Datum) datamodel.get(position)).getDiscount();
        rechargeDatumId = ((Datum) datamodel.get(position)).getId();
        // Tags the recharge as coming from this ongoing call before checkout opens.
        AnalyticsLogger.setRechargeSource("ONGOING_CHILD_CALL");

        Intent checkoutIntent = new Intent(this, WalletCheckoutActivity.class);


        checkoutIntent.putExtra("amount", Double.valueOf(rechargeAmount));

        checkoutIntent.putExtra("userTeldetraChat", "userTeldetraChat");

        // The outcome returns to onActivityResult under rechargeRequestCode. The sheet is
        // dismissed after the checkout screen is launched.
        startActivityForResult(checkoutIntent, rechargeRequestCode);
        if (rechargePopup != null)
            rechargePopup.dismiss();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful checkout the server is given one second before the status is
        // refetched. Resetting initialRemainingTime lets the new balance choose the warning
        // threshold again.
        if (requestCode == rechargeRequestCode && resultCode == RESULT_OK) {
            rechargeInProgress = false;
            new Handler().postDelayed((new Runnable() {
                @Override
                public void run() {
                    initialRemainingTime = 0;
                    fetchCallStatus();
                }
            }), 1000);
            // Only a payment still marked "Pending" is promoted to "Success" and sends a
            // continue-chat request, with the recharge wording selected.
            if (paymentStatus.equalsIgnoreCase(pendingStatus)) {
                paymentStatus = successStatus;
                requestContinueChat(true);
            }
        }

        // A cancelled checkout only shows the recharge-failed toast. The call and its timers
        // continue.
        if (requestCode == rechargeRequestCode && resultCode == RESULT_CANCELED) {
            Utilities.showToast(this, getString(R.string.recharge_faild));

        }
    }

    /**
     * In the call-kit flow there is no screen beneath this one, so back opens the chat window as a
     * new task instead. That path needs numeric chatOrderId and teldetraId.
     */
    @Override
    public void onBackPressed() {
        if (!fromCallKit) {
            // Goes back normally and also finishes this screen.
            super.onBackPressed();
            finish();
        } else {
            Intent chatWindow = new Intent(context, UserTeldetraChatWindowActivity.class);
            chatWindow.putExtra("chatorder_id", Long.parseLong(chatOrderId));
            chatWindow.putExtra("teldetra_id", Long.parseLong(teldetraId));
            chatWindow.putExtra("teldetra_name", teldetraName);
            chatWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(chatWindow);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called from onCreate on the main thread, so the runnable runs immediately and the wake
        // lock is held before the layout is set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                acquireWakeLock();

            }
        });
        setContentView(R.layout.activity_call_child_voip);
        View paddedRoot = findViewById(R.id.activity_voice_chat_view);
        applyInsetsWithLightStatus(false, paddedRoot);
        appController = (AppController) getApplication();
        // The RTC engine is created and this activity is registered for its events before
        // joinAgoraChannel or the audio setup below use it. onDestroy removes the registration.
        appController.initRtcEngine();
        appController.getRtcEvents().addEventHandler(this);
        appController.loadProfileIndex();
        getWindow().setStatusBarColor(getResources().getColor(com.paytm.pgsdk.R.color.black, getTheme()));
        // The "userdetail" preferences supply the auth token and user id sent with every request
        // from this screen.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        apiService = ApiEndPointInterface.retrofit.create(ApiEndPointInterface.class);
        cleverTap = CleverTapAPI.getDefaultInstance(ChatChildActivity.this);
        cleverTap.pushEvent("VOIP_CALL_screen_viewed");
        quickRecharge = findViewById(R.id.quick_recharge);
        bottomSheet = findViewById(R.id.ll_bottom_sheet);
        showImageButton = findViewById(R.id.imv_show_image);
        sendImageButton = findViewById(R.id.imv_send_image);
        backButton = findViewById(R.id.imv_back);
        nameText = findViewById(R.id.tv_name);
        timerLayout = findViewById(R.id.tv_timer);
        statusText = findViewById(R.id.tv_status);
        avatarImage = findViewById(R.id.imv);
        rechargeLayout = findViewById(R.id.ll_recharge);
        rechargeText = findViewById(R.id.tv_recharge);
        backArrow = findViewById(R.id.imv_back_);
        voipAudioLayout = findViewById(R.id.ll_voip_audio);
        voipVideoLayout = findViewById(R.id.rl_voip_video);
        continueChatCard = findViewById(R.id.cvContinueChat);
        continueChatText = findViewById(R.id.tvContinueChat);
        continueYesText = findViewById(R.id.tvContinueYes);
        yesButtonLayout = findViewById(R.id.ll_yes_button);
        shareImageCount = findViewById(R.id.tv_share_image_number);
        minutesDigits = findViewById(R.id.tv_timer_m);
        timerSeparator = findViewById(R.id.tv_timer_1);
        secondsDigits = findViewById(R.id.tv_timer_s);
        timerPlaceholder = findViewById(R.id.tv_timer_2);
        remainingLabel = findViewById(R.id.tv_timer_3);

        // Routes audio through Bluetooth SCO for the call, and releaseRtc undoes it. A failure is
        // logged and the call continues.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Each extra that is absent falls back to an empty string or false, and those values then
        // flow into the requests and intents below.
        if (getIntent().hasExtra("access_token")) {
            accessToken = getIntent().getStringExtra("access_token");
        } else {
            accessToken = "";
        }

        if (getIntent().hasExtra("isFromCallKit"))
            fromCallKit = getIntent().getBooleanExtra("isFromCallKit", false);
        else fromCallKit = false;

        if (getIntent().hasExtra("chatOrderId"))
            chatOrderId = getIntent().getStringExtra("chatOrderId");
        else chatOrderId = "";

        if (getIntent().hasExtra("callId")) {
            callId = getIntent().getStringExtra("callId");
        } else {
            callId = "";
        }

        if (getIntent().hasExtra("image")) {
            imageUrl = getIntent().getStringExtra("image");
        } else {
            imageUrl = "";
        }

        if (getIntent().hasExtra("name")) {
            teldetraName = getIntent().getStringExtra("name");
        } else {
            teldetraName = "";
        }

        if (getIntent().hasExtra("fromId")) {
            teldetraId = getIntent().getStringExtra("fromId");
        } else {
            teldetraId = "";
        }
        // The foreground call service starts only if the microphone is already granted and
        // notifications are enabled. On a first run without the permission it is not started here.
        // API levels above O use startForegroundService.
        if (hasPermission(Manifest.permission.RECORD_AUDIO) && NotificationManagerCompat.from(this).areNotificationsEnabled()) {

            Intent foregroundService = new Intent(this, ChatChildVoipService.class);
            foregroundService.putExtra("access_token", accessToken);
            foregroundService.putExtra("callId", callId);
            foregroundService.putExtra("name", teldetraName);
            foregroundService.putExtra("image", imageUrl);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
                startForegroundService(foregroundService);
            else
                startService(foregroundService);
        }

        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.user_icon)
                .error(R.drawable.user_icon)
                .centerCrop()
                .into(avatarImage);
        nameText.setText(teldetraName);
        // Request code 22 matches the case in onRequestPermissionsResult that calls initCall on a
        // grant or finishes the screen on a denial.
        if (requestPermission(Manifest.permission.RECORD_AUDIO, 22)) {
            initCall();
        }



        // Logs the click and then leaves by the same two routes as onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> profile = new HashMap<>();
                profile.put("Button name ", "back");
                cleverTap.pushEvent("VOIP_CALL_screen_viewed_click", profile);

                if (!fromCallKit) {
                    onBackPressed();
                } else {
                    Intent chatWindow = new Intent(context, UserTeldetraChatWindowActivity.class);
                    chatWindow.putExtra("chatorder_id", Long.parseLong(chatOrderId));
                    chatWindow.putExtra("teldetra_id", Long.parseLong(teldetraId));
                    chatWindow.putExtra("teldetra_name", teldetraName);
                    chatWindow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(chatWindow);
                    finish();
                }

            }
        });

        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.setRechargeSource("ONGOING_CHILD_CALL");
                // Toggles the recharge sheet, using an empty message so the minimum-recharge line
                // stays hidden.
                if (!rechargeSheetShowing)
                    showRechargeSheet("");
                else {
                    rechargeSheetShowing = false;
                    rechargePopup.dismiss();
                }

            }
        });

        // Unmutes and configures playback and noise suppression on the engine. Any failure is
        // logged, and the screen carries on.
        try {
            appController.getRtcEngine().enableAudio();
            appController.getRtcEngine().muteLocalAudioStream(false);
            appController.getRtcEngine().adjustPlaybackSignalVolume(400);
            appController.getRtcEngine().setAINSMode(true, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Stops the incoming-call notification service if it is still running now that the
            // call screen is open.
            if (Utilities.isServiceRunning(this, CallNotificationService.class)) {
                stopService(new Intent(this, CallNotificationService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so no tick or onFinish can touch views or end the call after the
        // activity is gone.
        if (this.balanceCountdown != null) {
            this.balanceCountdown.cancel();
            this.balanceCountdown = null;
        }

        try {
            PlatformFeeObject.stopPolling();
        } catch (Exception ex) {
            ex.toString();
        }

        // Cancels pending status, end-call and add-money requests so their callbacks never reach a
        // destroyed screen. A disposed CompositeDisposable also disposes anything added to it
        // later.
        disposables.dispose();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        appController.getRtcEvents().removeEventHandler(this);

        super.onDestroy();
    }

    /**
     * Sends END_BUTTON_CLICKED to the server and logs the click. It also stops the call service
     * and releases the engine straight away, while leaving the screen waits for endCall's
     * onComplete.
     */
    public void onEncCallClicked(View view) {
        endCall("END_BUTTON_CLICKED");
        HashMap<String, String> profile = new HashMap<>();
        profile.put("Button name ", "End call");
        cleverTap.pushEvent("VOIP_CALL_screen_viewed_click", profile);
        stopService(new Intent(this, ChatChildVoipService.class));
        try {
            new Thread(() -> leaveChannelAfterEnd()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLocalAudioMuteClicked(View view) {
        ImageView mic1 = (ImageView) view;
        // The selected state means muted. Each tap flips it, swaps the icon, logs mute or unmute,
        // and passes the new state to muteLocalAudioStream.
        if (mic1.isSelected()) {
            mic1.setSelected(false);
            mic1.setImageResource(R.drawable.video_call_mic_enable_1);
            Toast.makeText(this, "Audio enabled", Toast.LENGTH_SHORT).show();
            Utilities.debugEnabled = true;
            HashMap<String, String> profile = new HashMap<>();
            profile.put("Button name ", "unmute");
            cleverTap.pushEvent("VOIP_CALL_screen_viewed_click", profile);
        } else {
            mic1.setSelected(true);
            Utilities.debugEnabled = false;
            mic1.setImageResource(R.drawable.video_call_mic_disable_1);
            Toast.makeText(this, "Audio disabled", Toast.LENGTH_SHORT).show();
            HashMap<String, String> profile = new HashMap<>();
            profile.put("Button name ", "mute");
            cleverTap.pushEvent("VOIP_CALL_screen_viewed_click", profile);
        }
        if (appController.getRtcEngine() != null) {
            appController.getRtcEngine().muteLocalAudioStream(mic1.isSelected());
        }
    }

    @Override
    protected void onPause() {
        // Polling stops while the screen is not visible. The balance countdown keeps running.
        isForeground = false;

        PlatformFeeObject.stopPolling();

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Permission answers are routed by request code. 22 is the microphone request from
            // onCreate, and 200 opens the gallery picker with request code 2 when granted.
            case 100:
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentGallery.setType("image/*");
                    startActivityForResult(Intent.createChooser(intentGallery, "Select File"), 2);
                }
                break;

            case 22:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    initCall();


                } else {
                    showMessage("No permission for android.permission.RECORD_AUDIO");
                    // Without the microphone permission the call cannot run, so the screen closes.
                    finish();
                }

        }
    }

    @Override
    protected void onResume() {
        Utilities.debugEnabled = true;
        isForeground = true;

        // Scheduled only when PlatformFeeObject reports no polling. The runnable re-posts itself
        // before fetching, so status requests repeat every pollIntervalMs until onPause or
        // onDestroy stops polling. The first scheduled fetch comes pollIntervalMs after resume,
        // and onStart has already fetched once.
        if (!PlatformFeeObject.isPolling())
            PlatformFeeObject.getHandler(pollRunnable).postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlatformFeeObject.getHandler(pollRunnable).postDelayed(this, pollIntervalMs);
                    String tag = TAG;
                    fetchCallStatus();
                }
            }, pollIntervalMs);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches immediately so the status and timer appear without waiting for the first poll.
        fetchCallStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView mic = (ImageView) view;
        // The selected state means the speaker is on. Each tap flips it, swaps the icon, logs the
        // choice and passes the new state to setEnableSpeakerphone.
        if (mic.isSelected()) {
            mic.setSelected(false);
            mic.setImageResource(R.drawable.voip_speaker_on_1);
            Toast.makeText(this, "Speaker disabled", Toast.LENGTH_SHORT).show();
            HashMap<String, String> profile = new HashMap<>();
            profile.put("Button name ", "Speaker off");
            cleverTap.pushEvent("VOIP_CALL_screen_viewed_click", profile);
        } else {
            HashMap<String, String> profile = new HashMap<>();
            profile.put("Button name ", "Speaker on");
            cleverTap.pushEvent("VOIP_CALL_screen_viewed_click", profile);
            mic.setSelected(true);
            mic.setImageResource(R.drawable.voip_speaker_onn);
            Toast.makeText(this, "Speaker enabled", Toast.LENGTH_SHORT).show();
        }
        if (appController.getRtcEngine() != null) {
            appController.getRtcEngine().setEnableSpeakerphone(view.isSelected());
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    @Override
    public void onUserOffline(int uid, int reason) {

    }

    // Accessors used by the continue-chat response listener and its countdown timer.

    static CardView getContinueChatCard(ChatChildActivity activity) {
        return activity.continueChatCard;
    }

    static RelativeLayout getTimerLayout(ChatChildActivity activity) {
        return activity.timerLayout;
    }

    static TextView getMinutesDigits(ChatChildActivity activity) {
        return activity.minutesDigits;
    }

    static TextView getTimerSeparator(ChatChildActivity activity) {
        return activity.timerSeparator;
    }

    static TextView getSecondsDigits(ChatChildActivity activity) {
        return activity.secondsDigits;
    }

    static TextView getTimerPlaceholder(ChatChildActivity activity) {
        return activity.timerPlaceholder;
    }

    static TextView getRemainingLabel(ChatChildActivity activity) {
        return activity.remainingLabel;
    }

    static TextView getContinueChatText(ChatChildActivity activity) {
        return activity.continueChatText;
    }

    static String getPricePerMinute(ChatChildActivity activity) {
        return activity.pricePerMinute;
    }

    static TextView getContinueYesText(ChatChildActivity activity) {
        return activity.continueYesText;
    }

    static LinearLayout getYesButtonLayout(ChatChildActivity activity) {
        return activity.yesButtonLayout;
    }

    /**
     * This is the continue-chat countdown, separate from balanceCountdown.
     * RechargeResponseListener cancels and replaces it.
     */
    static CountDownTimer getCountdownTimer(ChatChildActivity activity) {
        return activity.countdownTimer;
    }

    static void setCountdownTimer(ChatChildActivity activity, CountDownTimer timer) {
        activity.countdownTimer = timer;
    }

    static void setContinueChatShown(ChatChildActivity activity, boolean value) {
        activity.continueChatShown = value;
    }

    static void setPaymentStatus(ChatChildActivity activity, String value) {
        activity.paymentStatus = value;
    }

    static void setVideoCall(ChatChildActivity activity, boolean value) {
        activity.isVideoCall = value;
    }

    static boolean isContinueCardEnabled(ChatChildActivity activity) {
        return activity.continueCardEnabled;
    }

    static boolean isTimerEnabled(ChatChildActivity activity) {
        return activity.timerEnabled;
    }
}
