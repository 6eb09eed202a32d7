/*
 * Countdown started by RecordListener. Each tick stamps the activity's reply message with the
 * audio type and its pending reply id with the current time. On finish, it ends the recording,
 * provided a record listener is registered on the activity.
 */
package com.calritro.groupchat;

import android.os.CountDownTimer;

class CountdownTimer extends CountDownTimer {
    final RecordListener recordListener;

    CountdownTimer(RecordListener recordListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.recordListener = recordListener;
    }

    @Override
    public void onFinish() {
        // While getRecordListener returns null, onFinish changes nothing.
        if (MallGroupChatActivity.getRecordListener(this.recordListener.activity) != null) {
            if (MallGroupChatActivity.getRecordView(this.recordListener.activity) != null) {
                MallGroupChatActivity.getRecordView(this.recordListener.activity).setPressed(false);
            }
            // State is reset and the reply message cleared before the status check, so they happen
            // even for a discarded recording.
            MallGroupChatActivity.resetRecordingState(this.recordListener.activity);
            MallGroupChatActivity.setReplyMessage(this.recordListener.activity, "");
            // Only a recording not marked discarded reports the fixed 30 to updateOrderStatus.
            if (!MallGroupChatActivity.isRecordingDiscarded(this.recordListener.activity)) {
                MallGroupChatActivity.updateOrderStatus(this.recordListener.activity, 30L);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        MallGroupChatActivity.setReplyMessage(this.recordListener.activity, MallGroupChatActivity.getAudioType());
        // Overwritten each tick, so it holds the wall-clock milliseconds of the latest tick.
        MallGroupChatActivity.setPendingReplyId(this.recordListener.activity, System.currentTimeMillis());
    }
}
