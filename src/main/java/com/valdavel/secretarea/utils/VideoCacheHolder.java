/*
 * Maps a video URL to a local cached copy when one exists. Otherwise it returns the URL unchanged
 * and downloads the video into the app cache directory in the background. getProxyUrl checks for
 * the cache file, and cache uses the loading set to avoid duplicate downloads. The single-thread
 * executor writes a .tmp file, which is renamed into place only after the full body has been read.
 * The loading set is only touched under the instance lock.
 */
package com.valdavel.secretarea.utils;

import android.content.Context;
import android.net.Uri;

import com.valdavel.framework.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频缓存: 第一次播放网络地址并在后台缓存到本地, 之后返回本地文件地址
 */
public class VideoCacheHolder {

    /**
     * Created on the first getProxy call; the Context passed to later calls is ignored.
     */
    private static VideoCacheHolder proxy;
    private final File cacheDir;
    private final Set<String> loading = new HashSet<>();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VideoCacheHolder(Context context) {
        // Only the application context's cache directory is kept, not the Context itself.
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public static synchronized VideoCacheHolder getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoCacheHolder(context);
        }
        return proxy;
    }

    public String getProxyUrl(String url) {
        // Non-network values such as local paths pass through unchanged; the prefix check also
        // admits https addresses.
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        // The file is named by the MD5 of the full URL, so URLs that differ only in their query
        // strings get separate entries.
        final File file = new File(cacheDir, Md5Util.md5(url));
        if (file.exists()) {
            // Only completed downloads exist under this name, because partial data stays in the
            // .tmp file.
            return Uri.fromFile(file).toString();
        }
        cache(url, file);
        // The caller streams from the network this time; a call after the download finishes gets
        // the file Uri instead.
        return url;
    }

    private synchronized void cache(final String url, final File file) {
        // add returns false while the same URL is already queued or downloading, so repeated calls
        // start nothing.
        if (!loading.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(file.getPath() + ".tmp");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx reply or an I/O error skips the rename, so no cache file appears.
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream in = response.body().byteStream();
                             FileOutputStream out = new FileOutputStream(tmp)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        tmp.renameTo(file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    synchronized (VideoCacheHolder.this) {
                        // Removing the URL in finally lets the next getProxyUrl call retry a
                        // failed download.
                        loading.remove(url);
                    }
                }
            }
        });
    }
}
