// Stand-in for the call kit's CallFloatBoxView (the floating box of a call in the background).
package io.rong.callkit;

public class CallFloatBoxView {
    private static final CallFloatBoxView INSTANCE = new CallFloatBoxView();

    public static CallFloatBoxView getInstance() {
        return INSTANCE;
    }

    public void onClickToResume() {
        RongCallKit.resumeCall();
    }
}
