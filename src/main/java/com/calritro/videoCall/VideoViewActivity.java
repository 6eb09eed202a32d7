package com.calritro.videoCall;

import com.beldatix.calritro.R;
import com.calritro.AgoraUser.CallScreenActivity;

/**
 * The video call with a consultant, opened once the call is joined (from the incoming call
 * screen, the astrologer list, or the ongoing call's notification) with the call id, the access
 * token, the consultant's id, name and picture. The call itself runs in {@link VideoService},
 * which this screen starts: it joins the channel, keeps the ongoing notification and ends the
 * call when the server reports it over. The screen shows the consultant, polls the call's status
 * (the consultant's mute and camera state, and its end), mutes the user's microphone on request
 * and ends the call on the user's request.
 */
public class VideoViewActivity extends CallScreenActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_video_astromall_view;
    }

    @Override
    protected Class<?> serviceClass() {
        return VideoService.class;
    }

    @Override
    protected int pollIntervalMs() {
        return 1000;
    }

    /**
     * One status poll. A call in progress starts the timer and sets the status line from the
     * consultant's mute and camera flags; a completed or failed call, or one the consultant
     * rejected or ended, closes the screen.
     */
    @Override
    protected void pollCallStatus() {
        pollVoipStatus(model -> {
            String status = model.getData().getStatus();
            String subStatus = model.getData().getSubStatus();
            if ("completed".equalsIgnoreCase(status) || "failed".equalsIgnoreCase(status)
                    || "CONSULTANT_REJECTED".equalsIgnoreCase(subStatus) || "CONSULTANT_TIMEOUT".equalsIgnoreCase(subStatus)
                    || "CONSULTANT_END".equalsIgnoreCase(subStatus)) {
                onSessionCompleted();
                return;
            }
            if (!"IN_PROGRESS".equalsIgnoreCase(subStatus)) {
                return;
            }
            showCallTimer();
            showConsultantState(model.getData().isVideoMuteConsultant(), model.getData().isIsMuteConsultant());
        });
    }
}
