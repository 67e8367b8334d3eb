// Stand-in for walle (com.meituan.android.walle.WalleChannelReader): the channel written into the installed
// apk. This host installs no channel-stamped apk, so there is none and the answer is null.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
