package com.valdavel.aopbaselib.permission.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user can grant permissions.
 */
public final class JumpSettingUtils {

    private JumpSettingUtils() {
    }

    /**
     * Does nothing for a null context (no screen on top).
     */
    public static void jumpPermissionPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
