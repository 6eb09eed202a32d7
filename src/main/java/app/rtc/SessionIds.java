/*
 * Holds a nullable Long channel id and call id, both null until set, and an int role that starts
 * at 1; only setters are provided.
 */
package app.rtc;

public class SessionIds {
    private Long channelId;
    private Long callId;
    private int role;

    public SessionIds() {
        this.role = 1;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setCallId(Long callId) {
        this.callId = callId;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
