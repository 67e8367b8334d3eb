// Stand-in for the push SDK's PushManager: receives vendor tokens and raw pushes. Push is a service that
// is not served, so the token is only kept and raw data is logged.
package io.rong.push;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<PushType, String> tokens = new HashMap<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveToken(Context context, PushType type, String token) {
        tokens.put(type, token);
    }

    public void onPushRawData(Context context, PushType type, String data) {
        Log.d("PushManager", type + " raw push: " + data);
    }
}
