/*
 * Uploads files to cloud storage through one shared upload manager. getManager builds the manager
 * once, from the app-wide uploader. generateObjectKey makes a unique key under a date folder.
 * upload sends a file with a token and key, passes progress to one listener and the final result
 * to the other; either listener may be null.
 */
package com.valdavel.secretarea.comment.upload;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUploader {
    private static UploadManager manager;

    /**
     * Lazy creation, checked again under the lock so concurrent callers build only one manager:
     * the app's one manager (upload.QiniuUploader), with its upload host.
     */
    public static UploadManager getManager() {
        if (manager == null) {
            synchronized (UploadManager.class) {
                if (manager == null) {
                    manager = com.valdavel.secretarea.upload.QiniuUploader.getUploadManager();
                }
            }
        }
        return manager;
    }

    /**
     * Keys look like a/yy/MM/dd/ followed by 32 hex characters, which is a random UUID with its
     * four hyphens removed. The date comes from the device clock in its default time zone.
     */
    public static String generateObjectKey() {
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
        String dataPath = sdf.format(Calendar.getInstance().getTime());
        StringBuffer path = new StringBuffer();
        path.append("a/");
        path.append(dataPath);
        path.append("/");
        path.append(UUID.randomUUID().toString().replaceAll("\\-", ""));
        return path.toString();
    }

    public static void upload(String token, File file, String key, final UploadResultListener listener, final ProgressListener progressListener) {
        // Only the progress handler is set: there are no extra params and no mime type, false
        // turns off the CRC check, and there is no cancellation signal.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("percent", "percent--" + percent);
                if (progressListener != null) {
                    progressListener.onProgress(key, percent);
                }
            }
        }, null);
        getManager().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String k, final ResponseInfo info, JSONObject response) {
                Log.i("upload", k + "--- path--" + info);
                if (listener != null) {
                    // The result of info.isOK picks the listener method; the key and the response
                    // JSON are passed on unchanged either way.
                    if (info.isOK()) {
                        listener.onSuccess(k, info, response);
                    } else {
                        listener.onFailure(k, info, response);
                    }
                }
            }
        }, options);
    }
}
