package com.calritro.voipCall;

import android.Manifest;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.AgoraUser.CallScreenActivity;
import com.calritro.controller.AppController;
import com.calritro.utils.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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
public class VoipCallViewActivity extends CallScreenActivity {

    /** The continue card is offered once the remaining time falls to this many seconds. */
    private static final long LOW_BALANCE_SECONDS = 120;

    private long consultantId = -1;

    /** Seconds until the consultation restarts after a continue request; the last remaining time. */
    long lastEventTime = 0;
    /** The per-minute price shown in the restart message. */
    private String orderStatus = "0";
    private String paymentStatus = "";
    private boolean continueChatRequested = false;
    private boolean timerPaused = false;
    private boolean balanceChecked = false;
    private CountDownTimer callCountdownTimer;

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

    @Override
    protected int layoutId() {
        return R.layout.activity_voip_call_view;
    }

    @Override
    protected Class<?> serviceClass() {
        return VoipService.class;
    }

    @Override
    protected int pollIntervalMs() {
        return 5000;
    }

    /** The call needs the microphone; without it the screen ends the call. */
    @Override
    protected String[] callPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    @Override
    protected void onViewsReady() {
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
        yesButtonLayout.setOnClickListener(v -> requestContinueChat(false));
    }

    /**
     * One status poll. An accepted call in progress starts the timer and shows the consultant's
     * mute; a low remaining time offers to continue; a completed or failed call closes the screen
     * (the service ends it on the server).
     */
    @Override
    protected void pollCallStatus() {
        pollVoipStatus(model -> {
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
        });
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

    @Override
    protected void closeCall() {
        if (callCountdownTimer != null) {
            callCountdownTimer.cancel();
            callCountdownTimer = null;
        }
        super.closeCall();
    }

    @Override
    protected void onDestroy() {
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
