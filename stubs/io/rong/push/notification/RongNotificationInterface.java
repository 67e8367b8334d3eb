// Stand-in for the push SDK's RongNotificationInterface: shows a push as a plain system notification; a tap on it
// sends the push SDK's click broadcast (io.rong.push.intent.MESSAGE_CLICKED) with the push to this app.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class RongNotificationInterface {
    private static final String CHANNEL_ID = "rc_notification";
    private static int nextId = 1;

    public static void sendNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        String title = TextUtils.isEmpty(message.getPushTitle()) ? message.getTargetUserName() : message.getPushTitle();
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setAutoCancel(true);
        Intent click = new Intent("io.rong.push.intent.MESSAGE_CLICKED");
        click.setPackage(context.getPackageName());
        click.putExtra("pushType", "RONG");
        click.putExtra("message", message);
        int id = nextId++;
        builder.setContentIntent(PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}
