/*
 * Reacts to record-view events for MallGroupChatActivity. Starting hides the message input and
 * attach button, registers this listener, and after 200 ms reloads messages and starts a new
 * CountdownTimer. Finishing, cancelling and a recording under one second each reset the recording
 * state and show both views again. Finish and cancel also clear the reply message. A recording
 * under one second is marked discarded, which keeps the timer's finish from reporting an order
 * status.
 */
package com.calritro.groupchat;

import android.os.Handler;
import android.view.View;

import com.devlomi.record_view.OnRecordListener;

/**
 * Drives the record controls on the activity.
 */
class RecordListener implements OnRecordListener {
    final MallGroupChatActivity activity;

    RecordListener(MallGroupChatActivity mallGroupChatActivity) {
        this.activity = mallGroupChatActivity;
    }

    /**
     * Cancels any stored countdown before replacing it, so the earlier one stops delivering ticks
     * and its onFinish.
     */
    private void restartCountdown() {
        MallGroupChatActivity.reloadMessages(this.activity);
        if (MallGroupChatActivity.getRecordTimer(this.activity) != null) {
            MallGroupChatActivity.getRecordTimer(this.activity).cancel();
        }
        // 31000 ms at 1000 ms intervals. start() returns the timer itself, which lets it be stored
        // for later cancellation.
        MallGroupChatActivity.setRecordTimer(this.activity, new CountdownTimer(this, 31000L, 1000L).start());
    }

    @Override
    public void onLessThanSecond() {
        MallGroupChatActivity.getLogTag();
        // This flag, not a cancel, is what stops the still-running countdown from reporting on
        // finish.
        MallGroupChatActivity.setRecordingDiscarded(this.activity, true);
        MallGroupChatActivity.resetRecordingState(this.activity);
        this.activity.messageInput2.setVisibility(View.VISIBLE);
        this.activity.attachButton3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(long recordTime, boolean limitReached) {
        // Views are restored first, so the input returns even if a later call throws.
        this.activity.messageInput2.setVisibility(View.VISIBLE);
        this.activity.attachButton3.setVisibility(View.VISIBLE);
        MallGroupChatActivity.resetRecordingState(this.activity);
        MallGroupChatActivity.setReplyMessage(this.activity, "");
        // recordTime is in milliseconds, and integer division truncates it: 4500 gives 4. A zero duration
        // sends no update.
        if (recordTime != 0) {
            MallGroupChatActivity.updateOrderStatus(this.activity, recordTime / 1000);
        }
    }

    @Override
    public void onCancel() {
        MallGroupChatActivity.resetRecordingState(this.activity);
        MallGroupChatActivity.setReplyMessage(this.activity, "");
        this.activity.messageInput2.setVisibility(View.VISIBLE);
        this.activity.attachButton3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        MallGroupChatActivity.setRecordListener(this.activity, this);
        // Cleared at each start, so a discard from an earlier short recording cannot suppress this
        // recording's timer report.
        MallGroupChatActivity.setRecordingDiscarded(this.activity, false);
        MallGroupChatActivity.getLogTag();
        this.activity.messageInput2.setVisibility(View.INVISIBLE);
        this.activity.attachButton3.setVisibility(View.INVISIBLE);
        // new Handler() binds to the calling thread's Looper, which must exist. The countdown
        // therefore begins 200 ms after onStart on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                RecordListener.this.restartCountdown();
            }
        }, 200L);
    }
}
