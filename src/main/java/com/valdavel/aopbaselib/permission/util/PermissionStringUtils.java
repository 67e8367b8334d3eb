/*
 * Maps a fixed set of app-level permission keys to a Chinese display label and to the Android
 * permission strings requested for them. Both maps are filled once in the static initializer and
 * are then only read through the two static lookups. Each lookup returns null for a key that is
 * not one of the constants. The overlay key gets a group entry only on API 23 and up, and that
 * entry holds a settings action string rather than a manifest permission.
 */
package com.valdavel.aopbaselib.permission.util;

import android.Manifest;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class PermissionStringUtils {

    /**
     * These constants are the keys shared by both maps; callers pass them to getPermissionZH and
     * getPermissionGroup.
     */
    public final static String PERMISSION_LOCATION = "permission_location";
    public final static String PERMISSION_CAMERA = "permission_camera";
    public final static String PERMISSION_CALENDAR = "permission_calendar";
    public final static String PERMISSION_CONTACTS = "permission_contacts";
    public final static String PERMISSION_PHONE = "permission_phone";
    public final static String PERMISSION_PHONE_STATE = "permission_phone_state";
    public final static String PERMISSION_SMS = "permission_sms";
    public final static String PERMISSION_STORAGE = "permission_storage";
    public final static String PERMISSION_MICROPHONE = "permission_microphone";
    public final static String PERMISSION_OVERLAY = "permission_overlay";

    //权限申请对应成 Android原生权限组类型
    private static Map<String, String[]> PERMISSION_GROUP = new HashMap<>();
    //权限申请对应成 中文
    private static Map<String, String> PERMISSION_NAME = new HashMap<>();

    static {
        PERMISSION_NAME.put(PERMISSION_LOCATION, "定位");
        PERMISSION_NAME.put(PERMISSION_CAMERA, "相机");
        PERMISSION_NAME.put(PERMISSION_CALENDAR, "日历");
        PERMISSION_NAME.put(PERMISSION_CONTACTS, "联系人");
        PERMISSION_NAME.put(PERMISSION_PHONE, "通话");
        PERMISSION_NAME.put(PERMISSION_PHONE_STATE, "手机识别码");
        PERMISSION_NAME.put(PERMISSION_SMS, "短信");
        PERMISSION_NAME.put(PERMISSION_STORAGE, "存储");
        PERMISSION_NAME.put(PERMISSION_MICROPHONE, "麦克风");
        PERMISSION_NAME.put(PERMISSION_OVERLAY, "悬浮窗");


        PERMISSION_GROUP.put(PERMISSION_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
        PERMISSION_GROUP.put(PERMISSION_CAMERA, new String[]{Manifest.permission.CAMERA});
        PERMISSION_GROUP.put(PERMISSION_CALENDAR, new String[]{Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR});
        PERMISSION_GROUP.put(PERMISSION_CONTACTS, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS});
        // PERMISSION_PHONE maps to CALL_PHONE and READ_PHONE_STATE; PERMISSION_PHONE_STATE maps to
        // READ_PHONE_STATE alone.
        PERMISSION_GROUP.put(PERMISSION_PHONE, new String[]{Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE});
        PERMISSION_GROUP.put(PERMISSION_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE});
        PERMISSION_GROUP.put(PERMISSION_SMS, new String[]{Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS});
        PERMISSION_GROUP.put(PERMISSION_STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        PERMISSION_GROUP.put(PERMISSION_MICROPHONE, new String[]{Manifest.permission.RECORD_AUDIO});
        // Below API 23 PERMISSION_OVERLAY has no group entry, so
        // getPermissionGroup(PERMISSION_OVERLAY) returns null there while getPermissionZH still
        // returns its label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The stored value is an intent action for the overlay settings screen, not a
            // Manifest.permission name.
            PERMISSION_GROUP.put(PERMISSION_OVERLAY, new String[]{Settings.ACTION_MANAGE_OVERLAY_PERMISSION});
        }
    }

    /**
     * Returns the Chinese label for a key, or null for any other string.
     */
    public static String getPermissionZH(String PermissionName) {
        return PERMISSION_NAME.get(PermissionName);
    }


    /**
     * Returns the array held in the map itself, not a copy, so writing into it changes what later
     * lookups see.
     */
    public static String[] getPermissionGroup(String PermissionName) {
        return PERMISSION_GROUP.get(PermissionName);
    }
}
