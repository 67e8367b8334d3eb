/*
 * Holds an upload path key, a limit code of 11000 and two upload type values.
 */
package com.valdavel.secretarea.config;

/**
 * 上传相关的key
 */

public class UploadKeys {
    public static String uploadPathKey = "upload_path";
    public static int uploadLimitCode = 11000;
    public static int uploadTypeOne = 1;
    public static int uploadTypeTwo = 2;
}
