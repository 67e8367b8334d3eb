/*
 * Form parameter names kept as public mutable strings. FormSigner sends the device model under
 * deviceNameKey.
 */
package com.valdavel.framework.net.interceptor;

public class ParamKeys {
    public static String publicTokenKey = "publicToken";
    public static String privateTokenKey = "privateToken";
    public static String usernameKey = "username";
    public static String deviceNameKey = "deviceName";

    public static String meizuPrivacyKey = "meizuprivacy";
}
