/*
 * Counts down the wait before a continued chat. On each tick it writes the time into the
 * activity's timer views through ChatChildActivity's static accessors and rewrites the
 * continue-chat message. The RechargeResponseListener it holds supplies the activity and the
 * fromRecharge flag that picks the wording.
 */
package com.calritro.chatChildCall;

import android.os.CountDownTimer;
import android.view.View;

import com.beldatix.calritro.R;
import com.calritro.models.AppPrefs;

/**
 * CountDownTimer started after a successful continue-chat request. Shows the
 * remaining time in the timer views and the continue-chat text.
 */
class RechargeCountdownTimer extends CountDownTimer {

    final RechargeResponseListener listener;
    /**
     * Holds the last "MM:SS mins" text, which is inserted into the message on each tick.
     */
    String formattedRemaining = "";

    RechargeCountdownTimer(RechargeResponseListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    public void onFinish() {
        // At the end, both the continue-chat card and the timer are hidden.
        ChatChildActivity.getContinueChatCard(listener.activity).setVisibility(View.GONE);
        ChatChildActivity.getTimerLayout(listener.activity).setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole hours are folded into the minute count. For example, 5400000 ms gives hours 1,
        // minutes 30 + 60 = 90 and seconds 0, shown as "90:00". The % 24 wraps whole days away, so
        // 25 hours shows as 60 minutes.
        long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
        long minutes = ((millisUntilFinished / (1000 * 60)) % 60) + hours * 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        ChatChildActivity.getTimerLayout(listener.activity).setVisibility(View.VISIBLE);
        ChatChildActivity.getMinutesDigits(listener.activity).setText(String.format("%02d", minutes));
        ChatChildActivity.getTimerSeparator(listener.activity).setText(":");
        ChatChildActivity.getSecondsDigits(listener.activity).setText(String.format("%02d", seconds));
        ChatChildActivity.getTimerPlaceholder(listener.activity).setText("");
        ChatChildActivity.getRemainingLabel(listener.activity).setText(" " + listener.activity.getResources().getString(R.string.remaining));
        formattedRemaining = "" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + " mins";
        // fromRecharge selects the thank-you wording. An Indian time zone adds the rupee sign
        // before the per-minute price.
        if (listener.fromRecharge) {
            if (AppPrefs.Companion.isIndianTimeZone()) {
                ChatChildActivity.getContinueChatText(listener.activity).setText(String.format("Thanks for your recharge, We'll restart the chat after %s at normal price of ₹ " + ChatChildActivity.getPricePerMinute(listener.activity) + "/min.", formattedRemaining));
            } else {
                ChatChildActivity.getContinueChatText(listener.activity).setText(String.format("Thanks for your recharge, We'll restart the chat after %s at normal price of " + ChatChildActivity.getPricePerMinute(listener.activity) + "/min.", formattedRemaining));
            }
        } else {
            if (AppPrefs.Companion.isIndianTimeZone()) {
                ChatChildActivity.getContinueChatText(listener.activity).setText(String.format("We'll restart the chat after %s at normal price of ₹ " + ChatChildActivity.getPricePerMinute(listener.activity) + "/min.", formattedRemaining));
            } else {
                ChatChildActivity.getContinueChatText(listener.activity).setText(String.format("We'll restart the chat after %s at normal price of " + ChatChildActivity.getPricePerMinute(listener.activity) + "/min.", formattedRemaining));
            }
        }
    }
}
