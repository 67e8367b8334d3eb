/*
 * Holds public, non-final static key names and a releaseAuthEnabled flag that starts false; each
 * can be reassigned by any caller.
 */
package com.valdavel.framework.config;

public class ConfigKeys {
    public static String tokenKey = "token";
    public static String rongCloudTokenKey = "rongCloudToken";
    public static String userIdKey = "userId";
    public static String phoneKey = "phone";
    public static String releaseAuthKey = "releaseAuth";
    public static boolean releaseAuthEnabled = false;
    public static String customerIdKey = "customer_id";
}
