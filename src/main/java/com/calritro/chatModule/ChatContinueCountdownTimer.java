/*
 * Counts down the restart delay that ChatContinueResponseListener starts after a successful
 * continue reply. The timer takes that listener and reads the activity and the fromRecharge flag
 * from it. On every tick it writes the remaining time as minutes and seconds into the activity's
 * countdown text, and rebuilds the restart message around that same time text. When the countdown
 * ends it hides both the countdown layout and its text.
 */
package com.calritro.chatModule;

import android.os.CountDownTimer;
import android.view.View;

import com.beldatix.calritro.R;

class ChatContinueCountdownTimer extends CountDownTimer {
    /**
     * Holds the most recent formatted time, such as 02:05 mins. It is passed as the format
     * argument when the restart message is built.
     */
    String timeText = "";
    final ChatContinueResponseListener responseListener;

    ChatContinueCountdownTimer(ChatContinueResponseListener chatContinueResponseListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.responseListener = chatContinueResponseListener;
    }

    @Override
    public void onFinish() {
        UserTeldetraChatWindowActivity.getCountdownLayout(responseListener.chatActivity).setVisibility(View.GONE);
        UserTeldetraChatWindowActivity.getCountdownText(responseListener.chatActivity).setVisibility(View.GONE);
    }

    @Override
    public void onTick(long remaining) {
        // Splits the remaining milliseconds into whole hours (reduced modulo 24), minutes within
        // the hour and seconds within the minute, then folds the hours back into minutes. Example:
        // 3,725,000 ms gives 1 hour and 2 minutes, so totalMinutes is 62; 3,725 seconds leave 5,
        // which gives 62:05 mins. Likewise 125,000 ms gives 02:05 mins.
        long millisPerMinute = 1000 * 60;
        long hours = remaining / (60 * millisPerMinute);
        long hoursPerDay = 24;
        hours %= hoursPerDay;
        long remainder = remaining / millisPerMinute % 60;
        long totalMinutes = (hours * 60) + remainder;
        remaining /= 1000;
        // remainder is reused here. It held the minutes, which are already part of totalMinutes,
        // and now holds the seconds.
        remainder = remaining % 60;
        UserTeldetraChatWindowActivity.getCountdownText(responseListener.chatActivity).setVisibility(View.VISIBLE);
        // %02d pads each part to at least two digits, so 5 seconds shows as 05. A totalMinutes
        // above 99 shows as three digits.
        UserTeldetraChatWindowActivity.getCountdownText(responseListener.chatActivity).setText(new StringBuilder().append(String.format("%02d", new Object[]{Long.valueOf(totalMinutes)})).append(":").append(String.format("%02d", new Object[]{Long.valueOf(remainder)})).append(" mins").toString());
        timeText = new StringBuilder().append("").append(String.format("%02d", new Object[]{Long.valueOf(totalMinutes)})).append(":").append(String.format("%02d", new Object[]{Long.valueOf(remainder)})).append(" mins").toString();

        // fromRecharge and isAlternatePriceText together pick one of four string resources. In
        // each case the normal price and the minute suffix are appended to the resource text, and
        // the combined string is used as the format pattern, with timeText as its argument.
        if (responseListener.fromRecharge) {
            if (UserTeldetraChatWindowActivity.isAlternatePriceText(responseListener.chatActivity)) {
                UserTeldetraChatWindowActivity.getRestartMessageText(responseListener.chatActivity).setText(String.format(responseListener.chatActivity.getString(R.string.thanks_for_your_recharge_we_ll_restart_the_chat_after_s_at_normal_price_of) + UserTeldetraChatWindowActivity.getNormalPrice(responseListener.chatActivity) + responseListener.chatActivity.getString(R.string.min_), timeText));
            } else {
                UserTeldetraChatWindowActivity.getRestartMessageText(responseListener.chatActivity).setText(String.format(responseListener.chatActivity.getString(R.string.thanks_for_your_recharge_we_ll_restart_the_chat_after_s_at_normal_price_of_) + UserTeldetraChatWindowActivity.getNormalPrice(responseListener.chatActivity) + responseListener.chatActivity.getString(R.string.min_), timeText));
            }
        } else {
            if (UserTeldetraChatWindowActivity.isAlternatePriceText(responseListener.chatActivity)) {
                UserTeldetraChatWindowActivity.getRestartMessageText(responseListener.chatActivity).setText(String.format(responseListener.chatActivity.getString(R.string.we_ll_restart_the_chat_after_s_at_normal_price_of) + UserTeldetraChatWindowActivity.getNormalPrice(responseListener.chatActivity) + responseListener.chatActivity.getString(R.string.min_), timeText));
            } else {
                UserTeldetraChatWindowActivity.getRestartMessageText(responseListener.chatActivity).setText(String.format(responseListener.chatActivity.getString(R.string.we_ll_restart_the_chat_after_s_at_normal_price_of_) + UserTeldetraChatWindowActivity.getNormalPrice(responseListener.chatActivity) + responseListener.chatActivity.getString(R.string.min_), timeText));
            }
        }
    }
}
