package com.calritro.videoAstromall;

import com.beldatix.calritro.R;
import com.calritro.AgoraUser.CallScreenActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;

/**
 * The astromall video call with a consultant, opened once the call is joined (from the incoming
 * call screen, the chat list, or the ongoing call's notification) with the call id, the access
 * token, the consultant's id, name and picture. The call itself runs in
 * {@link VideoAstromallService}, which this screen starts: it joins the channel, keeps the
 * ongoing notification and ends the call when the server reports it over. The screen shows the
 * consultant, polls the call's status (the consultant's mute and camera state, and its end),
 * reports the user's mute to the server and ends the call on the user's request.
 */
public class VideoAstromallViewActivity extends CallScreenActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_video_astromall_view;
    }

    @Override
    protected Class<?> serviceClass() {
        return VideoAstromallService.class;
    }

    @Override
    protected int pollIntervalMs() {
        return 1000;
    }

    /**
     * One status poll. An in-progress call starts the timer; a completed call closes the screen.
     * The consultant's mute and camera flags set the status line.
     */
    @Override
    protected void pollCallStatus() {
        subscribe(apiService.astromall_get_call_status(userId(), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), userId(),
                AppConstants.APP_ID, AppConstants.CLIENT_ID, callId, String.valueOf(AppConstants.APP_VERSION)), model -> {
            if (!"success".equalsIgnoreCase(model.getStatus()) || model.getData() == null) {
                return;
            }
            if ("COMPLETED".equalsIgnoreCase(model.getData().getStatus())) {
                onSessionCompleted();
                return;
            }
            showCallTimer();
            Boolean videoOff = model.getData().getVideoOffConsultant();
            Boolean muted = model.getData().getMuteConsultant();
            showConsultantState(videoOff != null && muted != null && videoOff, videoOff != null && muted != null && muted);
        });
    }

    /** Sends the user's mute flag for this call; a failure shows the server's reason. */
    @Override
    protected void onMuteChanged(boolean muted) {
        subscribe(apiService.astromall_set_audio_state(userId(), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), userId(),
                        AppConstants.APP_ID, AppConstants.CLIENT_ID, callId, String.valueOf(AppConstants.APP_VERSION), muted),
                model -> showFailure(model.getStatus(), model.getReason()));
    }

    /** Ends the call on the server, stops the call service and closes the screen. */
    @Override
    protected void endCall() {
        LoaderDialogHelper.showLoader(this, getString(R.string.please_wait));
        subscribe(apiService.astromall_end_video_call(userId(), prefs.getString(AppConstants.PREF_AUTH_TOKEN, ""), userId(),
                        AppConstants.APP_ID, AppConstants.CLIENT_ID, callId, String.valueOf(AppConstants.APP_VERSION)),
                model -> onEndCallAnswer(model.getStatus(), model.getReason()),
                this::onEndCallFailed);
    }
}
