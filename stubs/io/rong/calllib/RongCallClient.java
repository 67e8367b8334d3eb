// Stand-in for the call library's RongCallClient: one call at a time, as a plain lifecycle with no media
// (start -> connected -> hung up).
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession callSession;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return callSession;
    }

    public RongCallSession startCall(String callId, String targetId, RongCallCommon.CallMediaType mediaType) {
        callSession = new RongCallSession(callId, targetId, mediaType);
        return callSession;
    }

    /** Marks the current call as connected now. */
    public void onCallConnected() {
        if (callSession != null && callSession.getStartTime() == 0) {
            callSession.setStartTime(System.currentTimeMillis());
        }
    }

    /** Ends the current call and returns it (null when there is none). */
    public RongCallSession hangUpCall() {
        RongCallSession session = callSession;
        if (session != null) {
            session.setEndTime(System.currentTimeMillis());
        }
        callSession = null;
        return session;
    }
}
