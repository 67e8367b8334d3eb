// Stand-in for the chat kit's ExtensionHistoryUtil: remembers the last emoticon page per user.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class ExtensionHistoryUtil {
    private static final String PREFS = "RongExtension";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setEmojiPosition(Context context, String userId, int position) {
        prefs(context).edit().putInt("emoji_position_" + userId, position).apply();
    }

    public static int getEmojiPosition(Context context, String userId) {
        return prefs(context).getInt("emoji_position_" + userId, 0);
    }
}
