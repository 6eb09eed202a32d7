/*
 * Handles the recharge API response for a call screen. A success status cancels any running call
 * countdown, starts a RechargeCountdownTimer over the activity's lastEventTime seconds, and
 * updates the screen's flags and views. Any other status does nothing.
 */
package com.calritro.voipCall;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response listener that starts the countdown until the chat restarts.
 */
class RechargeResponseListener implements Response.Listener<String> {
    final VoipCallViewActivity activity;
    final boolean rechargeDone;

    RechargeResponseListener(VoipCallViewActivity activity, boolean rechargeDone) {
        this.activity = activity;
        this.rechargeDone = rechargeDone;
    }

    /**
     * A malformed body or a missing status key throws JSONException, which is only logged and
     * leaves the screen unchanged.
     */
    public void handleRechargeResponse(String response) {
        try {
            JSONObject respObj = new JSONObject(response);
            if (respObj.getString("status").equalsIgnoreCase("success")) {
                VoipCallViewActivity.setContinueChatRequested(activity, false);
                VoipCallViewActivity.setPaymentStatus(activity, "Success");
                VoipCallViewActivity.getContinueYesText(activity).setVisibility(View.GONE);
                VoipCallViewActivity.getYesButtonLayout(activity).setVisibility(View.GONE);
                VoipCallViewActivity.setTimerPaused(activity, true);

                // The old timer is cancelled first so that two timers do not both write to the
                // same views.
                if (VoipCallViewActivity.getCallCountdownTimer(activity) != null) {
                    VoipCallViewActivity.getCallCountdownTimer(activity).cancel();
                    VoipCallViewActivity.setCallCountdownTimer(activity, null);
                }
                VoipCallViewActivity.setCallCountdownTimer(activity,
                        new RechargeCountdownTimer(this, 1000L * activity.lastEventTime, 1000L).start());

                // The card appears only after a balance check and while the call is still active;
                // the timer runs either way.
                if (VoipCallViewActivity.isBalanceChecked(activity) && VoipCallViewActivity.isCallActive(activity)) {
                    VoipCallViewActivity.getContinueChatCard(activity).setVisibility(View.VISIBLE);
                }
                VoipCallViewActivity.setContinueChatRequested(activity, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new StringBuilder().append("Catch block ").append(e.getLocalizedMessage());
        }
    }

    @Override
    public void onResponse(String response) {
        handleRechargeResponse(response);
    }
}
