/*
 * Handles the server's reply to a continue-chat request. On a success status it updates the
 * activity's continue flags and closes the continue popup. It then replaces any running restart
 * countdown with a new ChatContinueCountdownTimer of restartDelaySeconds. The listener passes
 * itself to that timer, which reads chatActivity and fromRecharge from it on each tick.
 */
package com.calritro.chatModule;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ChatContinueResponseListener implements Response.Listener {
    final UserTeldetraChatWindowActivity chatActivity;
    final boolean fromRecharge;

    ChatContinueResponseListener(UserTeldetraChatWindowActivity userTeldetraChatWindowActivity, boolean afterRecharge) {
        this.chatActivity = userTeldetraChatWindowActivity;
        this.fromRecharge = afterRecharge;
    }

    /**
     * Any status other than success, compared case-insensitively, leaves the screen unchanged. A
     * body that is not JSON or has no status throws JSONException, which is only printed.
     */
    public void handleResponse(String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.getString("status").equalsIgnoreCase("success")) {
                // The ready flag stays false while the popup, flags and timer are replaced. It is
                // set back to true only after the new countdown is running.
                UserTeldetraChatWindowActivity.setChatContinueReady(this.chatActivity, false);
                UserTeldetraChatWindowActivity.setChatContinueStatus(this.chatActivity, "Success");
                UserTeldetraChatWindowActivity.getContinuePopupLayout(this.chatActivity).setVisibility(View.GONE);
                UserTeldetraChatWindowActivity.getContinuePopupOverlay(this.chatActivity).setVisibility(View.GONE);
                UserTeldetraChatWindowActivity.setChatContinueSuccess(this.chatActivity, true);
                UserTeldetraChatWindowActivity.getAnalyticsHelper(this.chatActivity).logEvent("Chat_continue_success");
                // The old timer is cancelled before it is replaced, so the earlier countdown stops
                // writing to the countdown text.
                if (UserTeldetraChatWindowActivity.getRestartCountDownTimer(this.chatActivity) != null) {
                    UserTeldetraChatWindowActivity.getRestartCountDownTimer(this.chatActivity).cancel();
                    UserTeldetraChatWindowActivity.setRestartCountDownTimer(this.chatActivity, null);
                }
                UserTeldetraChatWindowActivity.setRemainingSeconds(this.chatActivity, this.chatActivity.restartDelaySeconds);
                String.valueOf(UserTeldetraChatWindowActivity.getRemainingSeconds(this.chatActivity));
                // The seconds are widened to long before multiplying, so a delay of 3,000,000 s
                // gives 3,000,000,000 ms instead of overflowing int. start() returns the timer
                // itself, so the stored reference is the running timer.
                UserTeldetraChatWindowActivity.setRestartCountDownTimer(this.chatActivity, new ChatContinueCountdownTimer(this, ((long) this.chatActivity.restartDelaySeconds) * 1000, 1000).start());
                if (UserTeldetraChatWindowActivity.isCountdownEnabled(this.chatActivity) && UserTeldetraChatWindowActivity.isScreenVisible(this.chatActivity)) {
                    UserTeldetraChatWindowActivity.getCountdownLayout(this.chatActivity).setVisibility(View.VISIBLE);
                }
                UserTeldetraChatWindowActivity.setChatContinueReady(this.chatActivity, true);
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            new StringBuilder().append("Catch block ").append(e3.getLocalizedMessage());
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley's result is cast to String. The request must deliver a String body, or this
        // throws ClassCastException.
        handleResponse((String) response);
    }
}
