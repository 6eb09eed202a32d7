/*
 * Mutable holder for a labelled time span. The label, start, pause, end and duration values are
 * set independently, and nothing keeps them consistent with each other. Only label and duration
 * can be read back through getters.
 */
package com.calritro.chatModule;

public class ChatTimeWindow {
    private String label;
    private long startTime ;
    private  long pauseTime;
    private long duration;
    private long endTime ;


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getDuration() {
        return duration;
    }
}
