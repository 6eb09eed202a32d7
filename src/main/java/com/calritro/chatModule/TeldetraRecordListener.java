/*
 * Reacts to press-and-hold events from the record view on the teldetra chat screen. onStart hides
 * the text input and attach icon, registers this listener with the activity, and schedules the
 * actual recording 200 ms later. onCancel, onLessThanSecond and onFinish each stop and release the
 * recorder and show the input again; onFinish also uploads the clip. A counter lets any of these
 * end events cancel a start that has not fired yet.
 */
package com.calritro.chatModule;

import android.os.Handler;
import android.view.View;

import com.devlomi.record_view.OnRecordListener;

/**
 * Drives teldetra voice recording with a 30-second limit and tracks whether the last press was
 * too short.
 */
class TeldetraRecordListener implements OnRecordListener {
    final UserTeldetraChatWindowActivity chatActivity;
    /**
     * Incremented by onStart and by every end event. The delayed start runs only if its captured
     * value still matches, so a press that ends within 200 ms never starts the recorder.
     */
    private int startToken;

    TeldetraRecordListener(UserTeldetraChatWindowActivity userTeldetraChatWindowActivity) {
        this.chatActivity = userTeldetraChatWindowActivity;
    }

    private void startRecordTimer() {
        UserTeldetraChatWindowActivity.startRecording(this.chatActivity);
        if (UserTeldetraChatWindowActivity.getRecordCountDownTimer(this.chatActivity) != null) {
            UserTeldetraChatWindowActivity.getRecordCountDownTimer(this.chatActivity).cancel();
        }
        // Any earlier limit timer is cancelled first, so only one 31 s countdown can end this
        // recording. start() returns the timer, and that timer is stored in the activity.
        UserTeldetraChatWindowActivity.setRecordCountDownTimer(this.chatActivity, new TeldetraRecordCountdownTimer(this, 30000 + 1000, 1000).start());
    }

    @Override
    public void onLessThanSecond() {
        startToken++;
        // The too-short flag is set here and cleared again by onStart on the next press.
        UserTeldetraChatWindowActivity.setRecordTooShort(this.chatActivity, true);
        UserTeldetraChatWindowActivity.stopRecordingAndRelease(this.chatActivity);
        UserTeldetraChatWindowActivity.getMessageInput(this.chatActivity).setVisibility(View.VISIBLE);
        UserTeldetraChatWindowActivity.getAttachIcon(this.chatActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(long recordTime, boolean limitReached) {
        startToken++;
        UserTeldetraChatWindowActivity.getMessageInput(this.chatActivity).setVisibility(View.VISIBLE);
        UserTeldetraChatWindowActivity.getAttachIcon(this.chatActivity).setVisibility(View.VISIBLE);
        UserTeldetraChatWindowActivity.stopRecordingAndRelease(this.chatActivity);
        if (recordTime != 0) {
            // The length is passed in whole seconds by integer division, so 2,500 ms uploads as 2.
            // A zero recordTime skips the upload, but the recorder is still released above.
            UserTeldetraChatWindowActivity.uploadAudio(this.chatActivity, recordTime / ((long) 1000));
        }
    }

    @Override
    public void onCancel() {
        startToken++;
        UserTeldetraChatWindowActivity.stopRecordingAndRelease(this.chatActivity);
        UserTeldetraChatWindowActivity.getMessageInput(this.chatActivity).setVisibility(View.VISIBLE);
        UserTeldetraChatWindowActivity.getAttachIcon(this.chatActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        if (UserTeldetraChatWindowActivity.getChatAdapter(this.chatActivity) != null) {
            UserTeldetraChatWindowActivity.getChatAdapter(this.chatActivity).stopPlayback();
        }
        UserTeldetraChatWindowActivity.setRecordListener(this.chatActivity, this);
        UserTeldetraChatWindowActivity.setRecordTooShort(this.chatActivity, false);
        UserTeldetraChatWindowActivity.getMessageInput(this.chatActivity).setVisibility(View.INVISIBLE);
        UserTeldetraChatWindowActivity.getAttachIcon(this.chatActivity).setVisibility(View.INVISIBLE);
        UserTeldetraChatWindowActivity.getHideOnRecordView(this.chatActivity).setVisibility(View.GONE);
        // Example: onStart raises the counter to 5 and captures 5. If onCancel arrives at 100 ms,
        // the counter becomes 6, and at 200 ms the check 5 == 6 fails, so nothing starts. new
        // Handler() binds to the calling thread's Looper, so onStart must run on a thread that has
        // one.
        final int token = ++startToken;
        new Handler().postDelayed(() -> {
            if (token == startToken) startRecordTimer();
        }, 200);
    }
}
