/*
 * Receives the raw continue-chat response string from Volley and parses its status field. On
 * "success" it resets the continue-chat state on ChatChildActivity and starts a
 * RechargeCountdownTimer that reads this listener's activity and fromRecharge fields.
 */
package com.calritro.chatChildCall;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response to a "continue chat" request. On a success status it
 * resets the continue-chat views and starts the recharge countdown.
 */
class RechargeResponseListener implements Response.Listener {

    final ChatChildActivity activity;
    /**
     * True when the request followed a recharge. RechargeCountdownTimer uses it to choose the
     * thank-you message.
     */
    final boolean fromRecharge;

    RechargeResponseListener(ChatChildActivity activity, boolean fromRecharge) {
        this.activity = activity;
        this.fromRecharge = fromRecharge;
    }

    /**
     * Any status other than success leaves the screen unchanged. A missing "status" field or
     * malformed JSON throws JSONException, which is caught, and no view is changed.
     */
    public void parseRechargeResponse(String s) {
        try {
            JSONObject mainObj = new JSONObject(s);
            String status = mainObj.getString("status");
            if (status.equalsIgnoreCase("success")) {
                ChatChildActivity.setContinueChatShown(activity, false);
                ChatChildActivity.setPaymentStatus(activity, "Success");
                ChatChildActivity.getContinueYesText(activity).setVisibility(View.GONE);
                ChatChildActivity.getYesButtonLayout(activity).setVisibility(View.GONE);
                ChatChildActivity.setVideoCall(activity, true);
                // The previous countdown is cancelled first, so only one timer writes to the timer
                // views.
                if (ChatChildActivity.getCountdownTimer(activity) != null) {
                    ChatChildActivity.getCountdownTimer(activity).cancel();
                    ChatChildActivity.setCountdownTimer(activity, null);
                }
                // The length comes from activity.remainingSeconds. For example, 90 becomes a 90000
                // ms countdown, and 0 finishes at once, hiding the card and the timer.
                ChatChildActivity.setCountdownTimer(activity, new RechargeCountdownTimer(this, 1000 * activity.remainingSeconds, 1000).start());
                // The card is shown only when both activity flags allow it. The shown flag is set
                // regardless.
                if (ChatChildActivity.isContinueCardEnabled(activity) && ChatChildActivity.isTimerEnabled(activity))
                    ChatChildActivity.getContinueChatCard(activity).setVisibility(View.VISIBLE);
                ChatChildActivity.setContinueChatShown(activity, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String errorMessage = "Catch block " + e.getLocalizedMessage();
        }
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        // The request is a Volley StringRequest, so the response is a String.
        parseRechargeResponse((String) response);
    }
}
