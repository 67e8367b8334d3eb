/*
 * Plain value object for call events: a type string plus an optional JSON payload, call session
 * and reason. Each constructor sets only the fields it takes and leaves the other object fields
 * null.
 */
package io.rong.event;

public class RongCallEvent {

    String type;
    String json;
    /**
     * Held as Object, so receivers must cast it to the type they expect.
     */
    Object callSession;
    Object reason;


    /**
     * No constructor sets this; it stays 0 unless setOffsetTime is called.
     */
    int offsetTime;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public RongCallEvent(String json, String type, Object callSession, Object reason) {
        this.json = json;
        this.type = type;
        this.callSession = callSession;
        this.reason = reason;
    }

    public RongCallEvent(String type) {
        this.type = type;
    }

    public RongCallEvent(String json, String type) {
        this.json = json;
        this.type = type;
    }

    public RongCallEvent(String json, String type, Object reason) {
        this.json = json;
        this.type = type;
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getCallSession() {
        return callSession;
    }

    public void setCallSession(Object callSession) {
        this.callSession = callSession;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }
}
