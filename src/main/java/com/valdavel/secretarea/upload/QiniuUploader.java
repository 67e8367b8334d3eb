/*
 * Wraps the Qiniu Android SDK for image uploads. A single lazily built UploadManager is shared by
 * every call, and object keys are built from the current date plus a random UUID. upload forwards
 * the SDK's progress and completion callbacks to this package's listener interfaces. Callers
 * generate a key, then pass it with a token and a file to upload. The manager is created on first
 * use and reads its configuration from system properties at that moment.
 */
package com.valdavel.secretarea.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.valdavel.framework.util.LogUtil;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUploader {
    /**
     * volatile so that the double-checked lock in getUploadManager shows other threads a fully
     * built manager.
     */
    private static volatile UploadManager uploadManager;

    /**
     * The unlocked check skips the lock once a manager exists. The second check inside the lock
     * stops two threads that both saw null from each building one.
     */
    public static UploadManager getUploadManager(){
        if(uploadManager == null){
            synchronized (UploadManager.class){
                if(uploadManager == null){
                    uploadManager = new UploadManager(uploadConfiguration());
                }
            }
        }

        return uploadManager;
    }

    /**
     * The system property secret.gateway (the server stand-in on this machine, which also keeps
     * uploads) becomes the only upload host, over http; without it the SDK's own zones stay.
     */
    private static Configuration uploadConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        String localGateway = System.getProperty("secret.gateway");
        if (localGateway != null && !localGateway.isEmpty()) {
            builder.zone(new FixedZone(new String[]{URI.create(localGateway).getAuthority()})).useHttps(false);
        }
        return builder.build();
    }

    /**
     * The yy/MM/dd pattern gives a two-digit year, month and day, so keys look like a/YY/MM/DD/
     * followed by 32 hex characters, because the four dashes of the 36-character UUID are removed.
     */
    public static String generateObjectKey(){
        SimpleDateFormat sdf=new SimpleDateFormat("yy/MM/dd");
        String yearMonth = sdf.format(Calendar.getInstance().getTime());

        StringBuffer sb = new StringBuffer();
        sb.append("a/")
                .append(yearMonth)
                .append("/")
                .append(UUID.randomUUID().toString().replaceAll("\\-",""));
        return sb.toString();
    }

    public static void upload(String uploadToken, File file, String key, final UploadCompletionListener completionListener, final UploadProgressListener progressListener){
        // progressListener is called without a null check, so callers must pass one; only
        // completionListener may be null.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                LogUtil.infoTag("percent", "percent--"+percent);
                progressListener.onProgressUpdate(key, percent);
            }
        }, null);

        getUploadManager().put(file, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtil.errorLong("upload", key+"--- path--"+info);
                if(completionListener!=null){
                    // isOK alone picks between onSuccess and onFailure, and both receive the same
                    // key, info and response.
                    if(info.isOK()){
                        completionListener.onSuccess(key,  info, response);
                    }else{
                        completionListener.onFailure(key, info, response);
                    }
                }
            }
        }, uploadOptions);
    }


}
