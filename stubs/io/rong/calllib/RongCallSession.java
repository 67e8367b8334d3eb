// Stand-in for the call library's RongCallSession: one call (id, peer, media type, start and end time).
package io.rong.calllib;

public class RongCallSession {
    private final String callId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private long startTime;
    private long endTime;

    public RongCallSession(String callId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    /** 0 until the call is connected. */
    public long getStartTime() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
