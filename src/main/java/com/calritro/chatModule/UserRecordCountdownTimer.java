/*
 * Fires once when the recording limit set by UserRecordListener (60,000 ms) runs out, and ignores
 * ticks. On finish it acts only if UserChatWindowActivity still has a record listener. It then
 * unpresses the record view when present, stops and releases the recorder, and uploads the audio.
 */
package com.calritro.chatModule;

import android.os.CountDownTimer;

class UserRecordCountdownTimer extends CountDownTimer {
    final UserRecordListener listener;

    UserRecordCountdownTimer(UserRecordListener userRecordListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = userRecordListener;
    }

    @Override
    public void onFinish() {
        if (UserChatWindowActivity.getRecordListener(this.listener.chatActivity) != null) {
            if (UserChatWindowActivity.getRecordView(this.listener.chatActivity) != null) {
                UserChatWindowActivity.getRecordView(this.listener.chatActivity).setPressed(false);
            }
            UserChatWindowActivity.stopRecordingAndRelease(this.listener.chatActivity);
            UserChatWindowActivity.uploadAudio(this.listener.chatActivity);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
