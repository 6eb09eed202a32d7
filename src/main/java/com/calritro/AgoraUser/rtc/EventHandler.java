package com.calritro.AgoraUser.rtc;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Receives RTC engine events using argument types from io.agora.rtc2.IRtcEngineEventHandler. There
 * are no default methods, so every implementer must override all fourteen.
 */
public interface EventHandler {
   void onUserMuteAudio2(int uid, boolean muted);

   void onUserJoined2(int uid, int elapsed);

   void onJoinChannelSuccess2(String channelName, int uid, int elapsed);

   void onUserOffline2(int uid, int reason);

   void onUserMuteVideo(int uid, boolean muted);

   void onFirstLocalAudioFrame(int elapsed);

   void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats);

   void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats);

   void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

   void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats);

   void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

   void onNetworkQuality(int uid, int txQuality, int rxQuality);

   void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult);

   void onConnectionStateChanged(int state, int reason);
}
