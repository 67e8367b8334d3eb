/*
 * Returns a path for a new recording under the external storage root, named VID_ plus the current
 * time in yyyyMMdd_HHmmss form with an .mp4 extension.
 */
package com.valdavel.secretarea.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍摄视频的输出文件
 */
public class VideoFileFactory {

    /**
     * 在 /secretarae/video/ 下按时间命名一个新的 mp4 文件
     */
    public static File createVideoFile() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/secretarae/video/");
        dir.mkdirs();
        // Names have one-second resolution, so two calls within the same second return the same
        // File. Only the directory is created, not the file.
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4";
        return new File(dir, name);
    }
}
