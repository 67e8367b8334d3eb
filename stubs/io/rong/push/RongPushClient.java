// Stand-in for the push SDK's RongPushClient: keeps the push config; push itself is a service that is
// not served. Clearing notifications clears this app's notifications.
package io.rong.push;

import android.app.NotificationManager;
import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;
import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public enum ConversationType {
        PRIVATE("private"), SYSTEM("system"), PUSH_SERVICE("push_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    /** Click reports go to the push service, which is not served. */
    public static void recordNotificationEvent(PushNotificationMessage message) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
