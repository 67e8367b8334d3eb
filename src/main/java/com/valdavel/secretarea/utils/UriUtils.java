/*
 * Builds a Uri for a file: a content Uri from FileProvider on Android 7.0 and later, and a file
 * Uri before that.
 */
package com.valdavel.secretarea.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件转 Uri, 7.0 起经 FileProvider(authority 为 包名.fileprovider)
 */
public class UriUtils {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
