/*
 * Created by TeldetraRecordListener, whose chatActivity it reads. On finish it acts only while the
 * activity still has a record listener set. It then unpresses the record view if there is one,
 * stops and releases the recorder, and uploads the audio with a length of 30.
 */
package com.calritro.chatModule;

import android.os.CountDownTimer;

/**
 * Limit timer for an teldetra recording, 31000 ms (30 s plus 1 s). Ticks are ignored.
 */
class TeldetraRecordCountdownTimer extends CountDownTimer {
    final TeldetraRecordListener listener;

    TeldetraRecordCountdownTimer(TeldetraRecordListener teldetraRecordListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = teldetraRecordListener;
    }

    @Override
    public void onFinish() {
        if (UserTeldetraChatWindowActivity.getRecordListener(this.listener.chatActivity) != null) {
            if (UserTeldetraChatWindowActivity.getRecordView(this.listener.chatActivity) != null) {
                UserTeldetraChatWindowActivity.getRecordView(this.listener.chatActivity).setPressed(false);
            }
            UserTeldetraChatWindowActivity.stopRecordingAndRelease(this.listener.chatActivity);
            // 30 matches the whole-second length that TeldetraRecordListener passes, which is
            // recordTime divided by 1000.
            UserTeldetraChatWindowActivity.uploadAudio(this.listener.chatActivity, 30);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
