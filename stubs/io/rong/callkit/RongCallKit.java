// Stand-in for the call kit's RongCallKit: starts a one-to-one call (session plus call screen). There is no
// media, so the call position and the media token are not used.
package io.rong.callkit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;

public class RongCallKit {
    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    private static Context appContext;
    private static Intent callIntent;

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType, String callPosition,
                                       String sessionId, String agoraToken) {
        RongCallClient.getInstance().startCall(sessionId, targetId, mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO
                ? RongCallCommon.CallMediaType.AUDIO : RongCallCommon.CallMediaType.VIDEO);
        Intent intent = new Intent();
        intent.setComponent(findCallScreen(context));
        intent.putExtra("targetId", targetId);
        intent.putExtra("sessionId", sessionId);
        appContext = context.getApplicationContext();
        callIntent = new Intent(intent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The call screen is the activity of this package's manifest that extends SingleCallActivity. */
    private static ComponentName findCallScreen(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    try {
                        if (SingleCallActivity.class.isAssignableFrom(Class.forName(info.name, false, RongCallKit.class.getClassLoader()))) {
                            return new ComponentName(context.getPackageName(), info.name);
                        }
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("No activity extending SingleCallActivity is declared");
    }

    /** Brings the screen of the current call back to the front. */
    static void resumeCall() {
        if (callIntent != null && RongCallClient.getInstance().getCallSession() != null) {
            Intent intent = new Intent(callIntent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            appContext.startActivity(intent);
        }
    }
}
