/*
 * Holds a count, a label and a timestamp, each written by its own setter; getCount is the only
 * reader.
 */
package com.calritro.models;

public class CounterRecord {
    private int count;
    private String label;
    private long timestamp;

    public int getCount() {return this.count;}

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
