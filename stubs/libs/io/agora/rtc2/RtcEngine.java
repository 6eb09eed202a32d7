// Stand-in for Agora's RtcEngine (io.agora.rtc:full-sdk). The real engine is a native library that talks
// to Agora's servers, which can't run here. This one keeps the call's state (channel, user, mute, speaker,
// volume) and tells the event handler, on the main thread, that the channel was joined or left, so the
// call screens run; no audio or video flows.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtcEngine {
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private long joinedAt;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private boolean audioEnabled = true;
    private int playbackVolume = 100;
    private String mixingFile;

    protected RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        instance = new RtcEngine(context, appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.channel = null;
            instance = null;
        }
    }

    public int setChannelProfile(int profile) {
        this.channelProfile = profile;
        return 0;
    }

    /**
     * Only records the channel and posts onJoinChannelSuccess with elapsed 0, ignoring token and
     * optionalInfo; Agora instead connects to its servers and, for a uid of 0, assigns one, while
     * here 0 is reported as given.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return Constants.ERR_INVALID_ARGUMENT;
        final String name = channelName;
        final int id = optionalUid;
        synchronized (this) {
            channel = name;
            uid = id;
            joinedAt = System.currentTimeMillis();
        }
        if (handler != null) main.post(() -> handler.onJoinChannelSuccess(name, id, 0));
        return 0;
    }

    public int leaveChannel() {
        // Only totalDuration, in whole seconds since joinChannel, is filled; Agora reports the
        // other statistics too.
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (this) {
            if (channel == null) return 0;
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            channel = null;
        }
        if (handler != null) main.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) return Constants.ERR_INVALID_ARGUMENT;
        playbackVolume = volume;
        return 0;
    }

    /** Mixes a local audio file into the call; here only which file is playing is kept. */
    public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        if (filePath == null || filePath.isEmpty()) return Constants.ERR_INVALID_ARGUMENT;
        mixingFile = filePath;
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        return 0;
    }

    public synchronized String getAudioMixingFile() {
        return mixingFile;
    }

    /**
     * Does nothing here, unlike Agora, which turns noise suppression on or off.
     */
    public int setAINSMode(boolean enabled, int mode) {
        return 0;
    }

    public synchronized String getChannel() {
        return channel;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }
}
