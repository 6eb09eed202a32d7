package com.calritro.AgoraUser.rtc;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Receives RTC engine events using argument types from io.agora.rtc2.IRtcEngineEventHandler. The
 * events below onUserOffline have empty defaults; every implementer overrides the rest.
 */
public interface EventHandler {
   void onUserMuteAudio(int uid, boolean muted);

   void onUserJoined(int uid, int elapsed);

   void onJoinChannelSuccess(String channelName, int uid, int elapsed);

   /** Screens that don't follow these events need not implement them. */
   default void onUserOffline(int uid, int reason) {
   }

   default void onUserEnableVideo(int uid, boolean enabled) {
   }

   default void onUserEnableLocalVideo(int uid, boolean enabled) {
   }

   default void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
   }

   default void onClientRoleChangeFailed(int reason, int currentRole) {
   }

   default void onLastmileQuality(int quality) {
   }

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
