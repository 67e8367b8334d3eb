// Stand-in for the call library's RongCallCommon: the call media types.
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }
}
