/*
 * Handles press-and-hold events from the record view for UserChatWindowActivity. onStart hides the
 * input and attach icon and posts a delayed start 200 ms later, which begins recording and a 60 s
 * UserRecordCountdownTimer. Every end event first removes that pending start, then stops and
 * releases the recorder and shows the input again. Only onFinish uploads the clip.
 */
package com.calritro.chatModule;

import android.os.Handler;
import android.view.View;

import com.devlomi.record_view.OnRecordListener;

class UserRecordListener implements OnRecordListener {

    private void startRecordTimer() {
        UserChatWindowActivity.startRecording(chatActivity);
        if (UserChatWindowActivity.getCountDownTimer(chatActivity) != null) {
            UserChatWindowActivity.getCountDownTimer(chatActivity).cancel();
        }
        // Any earlier countdown is cancelled so that only one 60,000 ms limit runs. start()
        // returns the timer, and that timer is stored in the activity.
        UserChatWindowActivity.setCountDownTimer(chatActivity, new UserRecordCountdownTimer(this, 60000, 1000).start());
    }

    private Handler startHandler;
    /**
     * A single Runnable instance is kept so that removeCallbacks can match exactly what onStart
     * posted.
     */
    private final Runnable delayedStart = () -> startRecordTimer();

    private void cancelPendingStart() {
        if (startHandler != null) {
            startHandler.removeCallbacks(delayedStart);
        }
    }


    @Override
    public void onStart() {
        UserChatWindowActivity.setRecordListener(chatActivity, this);
        UserChatWindowActivity.getMessageInput(chatActivity).setVisibility(View.INVISIBLE);
        UserChatWindowActivity.getAttachIcon(chatActivity).setVisibility(View.INVISIBLE);
        // A new Handler, bound to the calling thread's Looper, replaces the previous one on each
        // press. cancelPendingStart removes callbacks only from this latest handler.
        startHandler = new Handler();
        startHandler.postDelayed(delayedStart, 200);
    }


    @Override
    public void onCancel() {
        cancelPendingStart();
        UserChatWindowActivity.stopRecordingAndRelease(chatActivity);
        UserChatWindowActivity.getMessageInput(chatActivity).setVisibility(View.VISIBLE);
        UserChatWindowActivity.getAttachIcon(chatActivity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(long recordTime, boolean limitReached) {
        cancelPendingStart();
        UserChatWindowActivity.getMessageInput(chatActivity).setVisibility(View.VISIBLE);
        UserChatWindowActivity.getAttachIcon(chatActivity).setVisibility(View.VISIBLE);
        UserChatWindowActivity.stopRecordingAndRelease(chatActivity);
        // Uploads whatever was recorded, without checking recordTime or limitReached.
        UserChatWindowActivity.uploadAudio(chatActivity);

    }
    
    @Override
    public void onLessThanSecond() {
        cancelPendingStart();
        UserChatWindowActivity.stopRecordingAndRelease(chatActivity);
        UserChatWindowActivity.getMessageInput(chatActivity).setVisibility(View.VISIBLE);
        UserChatWindowActivity.getAttachIcon(chatActivity).setVisibility(View.VISIBLE);
    }
    final UserChatWindowActivity chatActivity;
    UserRecordListener(UserChatWindowActivity userChatWindowActivity) {
        this.chatActivity=userChatWindowActivity;
    }
}
