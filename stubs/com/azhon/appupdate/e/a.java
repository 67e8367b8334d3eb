// Stand-in for appupdate (com.azhon.appupdate): the download manager. k() downloads the apk URL on a worker
// thread into the app's external (or internal) cache folder under the apk name, reports start, progress,
// done or error to the configuration's listener, and then opens the system installer through the
// FileProvider authority when the configuration asks for it.
package com.azhon.appupdate.e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps one manager per application context and builds a new one when a different application
 * context asks for it. k() reads the listener, install flag and URL, then streams the apk on a new
 * thread into the external cache, or the internal cache when there is none, under apkName or
 * "update.apk". It reports the start, progress after each chunk (total is -1 when the server sends
 * no length), completion or an error. After an error, including one thrown by getInputStream on an
 * HTTP error, it stops before the installer step.
 */
public class a {
    private static a instance;

    private final Context context;
    private String authorities;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private com.azhon.appupdate.b.a configuration = new com.azhon.appupdate.b.a();

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a(context);
        }
        return instance;
    }

    /** FileProvider authority used to hand the apk to the installer. */
    public a c(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public a b(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public a a(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Notification icon. */
    public a a(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public a a(com.azhon.appupdate.b.a configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Starts the download. */
    public void k() {
        final com.azhon.appupdate.d.b listener = configuration.getOnDownloadListener();
        final boolean install = configuration.isJumpInstallPage();
        final String url = apkUrl;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName != null ? apkName : "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int total = connection.getContentLength();
                    int done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (listener != null) {
                                listener.a(total, done);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.a(e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.a(apk);
                }
                if (install) {
                    Uri uri = FileProvider.getUriForFile(context, authorities, apk);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            }
        }).start();
    }
}
