/*
 * Holds a report's query and result fields. Every field starts at 0 or the empty string, so
 * getters return "" rather than null unless a setter is passed null.
 */
package com.calritro.models;

public class ReportInfo {
    int count = 0;
    String label = "";
    String code = "";
    String type = "";
    /**
     * fromTime and toTime are independent longs with no ordering check, and each setter stores
     * whatever bound it is given.
     */
    long fromTime = 0;
    long toTime = 0;
    int pageSize = 0;
    String message = "";
    int status = 0;
    String reason = "";

    public long getFromTime() {
        return fromTime;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public long getToTime() {
        return toTime;
    }

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * count is stored as given, with no lower bound, so a negative value passes through unchanged.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
