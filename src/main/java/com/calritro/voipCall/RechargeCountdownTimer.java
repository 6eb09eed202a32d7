/*
 * Counts down to the chat restart on the call screen. On each tick it rewrites the timer views and
 * the restart message of the listener's activity through static accessors of VoipCallViewActivity.
 * The message depends on the listener's rechargeDone flag and on whether the app is in the Indian
 * time zone. When the timer finishes, the continue card and the timer are hidden.
 */
package com.calritro.voipCall;

import android.os.CountDownTimer;
import android.view.View;

import com.calritro.models.AppPrefs;

/**
 * Countdown timer showing the time left until the chat restarts.
 */
class RechargeCountdownTimer extends CountDownTimer {
    /**
     * Holds the last formatted remaining time, such as "90:30 mins", which is placed in the
     * message.
     */
    String timerText = "";
    final RechargeResponseListener listener;

    RechargeCountdownTimer(RechargeResponseListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Hours fold into the minutes field: 5 430 000 ms gives hours 1 and min 30, so min becomes
        // 90 and sec 30, shown as "90:30". The % 24 drops whole days, so only durations under 24
        // hours show in full.
        long hours = (millisUntilFinished / 3600000) % 24;
        long min = (millisUntilFinished / 60000) % 60;
        min = (hours * 60) + min;
        long sec = (millisUntilFinished / 1000) % 60;

        VoipCallViewActivity.getTimerLayout(listener.activity).setVisibility(View.VISIBLE);
        VoipCallViewActivity.getMinutesText(listener.activity).setText(String.format("%02d", min));
        VoipCallViewActivity.getColonText(listener.activity).setText(":");
        VoipCallViewActivity.getSecondsText(listener.activity).setText(String.format("%02d", sec));
        VoipCallViewActivity.getTimerExtraText(listener.activity).setText("");
        VoipCallViewActivity.getRemainingLabel(listener.activity).setText(" remaining");

        timerText = "" + String.format("%02d", min) + ":" + String.format("%02d", sec) + " mins";

        if (listener.rechargeDone) {
            // The rupee sign is added only in the Indian time zone; the price comes from
            // getOrderStatus.
            if (AppPrefs.Companion.isIndianTimeZone()) {
                VoipCallViewActivity.getContinueChatText(listener.activity).setText(String.format("Thanks for your recharge, We'll restart the chat after %s at normal price of \u20b9 " + VoipCallViewActivity.getOrderStatus(listener.activity) + "/min.", timerText));
            } else {
                VoipCallViewActivity.getContinueChatText(listener.activity).setText(String.format("Thanks for your recharge, We'll restart the chat after %s at normal price of " + VoipCallViewActivity.getOrderStatus(listener.activity) + "/min.", timerText));
            }
        } else {
            if (AppPrefs.Companion.isIndianTimeZone()) {
                VoipCallViewActivity.getContinueChatText(listener.activity).setText(String.format("We'll restart the chat after %s at normal price of \u20b9 " + VoipCallViewActivity.getOrderStatus(listener.activity) + "/min.", timerText));
            } else {
                VoipCallViewActivity.getContinueChatText(listener.activity).setText(String.format("We'll restart the chat after %s at normal price of " + VoipCallViewActivity.getOrderStatus(listener.activity) + "/min.", timerText));
            }
        }
    }

    @Override
    public void onFinish() {
        VoipCallViewActivity.getContinueChatCard(listener.activity).setVisibility(View.GONE);
        VoipCallViewActivity.getTimerLayout(listener.activity).setVisibility(View.GONE);
    }
}
