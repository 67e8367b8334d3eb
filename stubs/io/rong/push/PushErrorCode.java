// Stand-in for the push SDK's PushErrorCode: result codes of third-party push operations.
package io.rong.push;

public enum PushErrorCode {
    SUCCESS(0), UNKNOWN(-1);

    private final long code;

    PushErrorCode(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
