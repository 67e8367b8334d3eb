// Stand-in for Huawei push (com.huawei.hms.support.api.push.PushReceiver): the receiver the app extends for the
// push token, pass-through messages, connection state and events. No Huawei push service runs on this host, so
// the broadcasts it would send never come; onReceive hands nothing on.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    /** The kind of a push event. */
    public enum Event {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
