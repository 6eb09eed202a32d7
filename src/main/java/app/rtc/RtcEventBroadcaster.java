/*
 * Fans out Agora RTC engine callbacks to a list of registered EventHandler objects. The engine
 * calls the overridden IRtcEngineEventHandler methods, and most of them loop over the listeners in
 * registration order, passing on the same arguments. Handlers are added and removed through
 * addEventHandler and removeEventHandler, which share the one listeners list with every dispatch
 * loop. A few callbacks stop here: onActiveSpeaker and onAudioVolumeIndication only defer to the
 * base class, and onUserMuteVideo reaches no listener.
 */
package app.rtc;

import com.calritro.AgoraUser.rtc.EventHandler;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Iterator;

public class RtcEventBroadcaster extends IRtcEngineEventHandler {
    /**
     * Raw list that only addEventHandler fills, so every element is an EventHandler and the casts
     * in the loops hold; duplicates are allowed, so a handler added twice is called twice for each
     * event.
     */
    private ArrayList listeners = new ArrayList();

    public RtcEventBroadcaster() {
    }

    /**
     * Appends without checking for null or duplicates; a null entry would make the next dispatch
     * throw NullPointerException when the loop calls it.
     */
    public void addEventHandler(EventHandler handler) {
        this.listeners.add(handler);
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry and does nothing if none matches,
     * so a handler added twice needs two removals.
     */
    public void removeEventHandler(EventHandler handler) {
        this.listeners.remove(handler);
    }

    @Override
    public void onActiveSpeaker(int uid) {
        super.onActiveSpeaker(uid);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
    }

    @Override
    public void onClientRoleChangeFailed(int changeReason, int currentRole) {
        // ArrayList iterators are fail-fast: a handler that adds or removes listeners while being
        // called makes the next iterator.next() throw ConcurrentModificationException, so
        // registration changes must happen outside these callbacks.
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onClientRoleChangeFailed(changeReason, currentRole);
        }

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        String uidText = String.valueOf(uid);
        // Message is built but not used.
        String message = uidText.concat("<><>").concat(String.valueOf(uid));
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }

    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onLastmileProbeResult(result);
        }

    }

    @Override
    public void onLastmileQuality(int quality) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onLastmileQuality(quality);
        }

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onLeaveChannel(stats);
        }

    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // The for-each loop uses the same list iterator underneath, so it dispatches in the same
        // order and under the same no-modification rule as the explicit while loops.
        for (Object listener : this.listeners) {
            EventHandler handler = (EventHandler) listener;
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }

    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        for (Object listener : this.listeners) {
            EventHandler handler = (EventHandler) listener;
            handler.onRemoteAudioStats(stats);
        }

    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        for (Object listener : this.listeners) {
            EventHandler handler = (EventHandler) listener;
            handler.onRemoteVideoStats(stats);
        }

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        for (Object listener : this.listeners) {
            EventHandler handler = (EventHandler) listener;
            handler.onRtcStats(stats);
        }

    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        String uidText = String.valueOf(uid);
        // Message is built but not used.
        String message = uidText.concat("<><>").concat(String.valueOf(enabled));
        for (Object listener : this.listeners) {
            EventHandler handler = (EventHandler) listener;
            handler.onUserEnableLocalVideo(uid, enabled);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        String uidText = String.valueOf(uid);
        // Message is built but not used.
        String message = uidText.concat("<><>").concat(String.valueOf(enabled));
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onUserEnableVideo(uid, enabled);
        }

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onUserJoined(uid, elapsed);
        }

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        String uidText = String.valueOf(uid);
        // Message is built but not used.
        String message = uidText.concat("<><>").concat(String.valueOf(muted));
    }

    /**
     * Passes uid and reason on unchanged; what the reason code means is left to each EventHandler.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            EventHandler handler = (EventHandler)iterator.next();
            handler.onUserOffline(uid, reason);
        }

    }
}
