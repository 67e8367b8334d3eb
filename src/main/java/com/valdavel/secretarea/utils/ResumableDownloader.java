/*
 * Downloads a URL into ChatSvgaSync.svgaDir on one background thread. It writes to fileName.tmp
 * and renames that file to fileName once the whole body has been read. The executor has a single
 * thread, so downloads run one after another in submission order. When resume is set and a partial
 * .tmp exists, only the missing bytes are requested.
 */
package com.valdavel.secretarea.utils;

import com.valdavel.secretarea.chat.ChatSvgaSync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 断点续传下载到动画目录: 先写 fileName.tmp, 完成后改名并回调
 */
public class ResumableDownloader {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one client and one
     * download queue.
     */
    private static ResumableDownloader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface DownloadListener {
        void onComplete(String dir, String fileName);
    }

    public static synchronized ResumableDownloader getInstance() {
        if (instance == null) {
            instance = new ResumableDownloader();
        }
        return instance;
    }

    /**
     * resume 为 true 时从已下载的 .tmp 末尾接着下载, 否则重新下载
     */
    public void download(final String url, final String fileName, final DownloadListener listener, final boolean resume) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // svgaDir is read when the task runs, not when download is called.
                String dir = ChatSvgaSync.svgaDir;
                File tmp = new File(dir, fileName + ".tmp");
                if (tmp.getParentFile() != null) {
                    tmp.getParentFile().mkdirs();
                }
                if (!resume && tmp.exists()) {
                    tmp.delete();
                }
                // Example: with a 4,096-byte .tmp and resume true, the request carries Range:
                // bytes=4096-. With resume false, the .tmp was just deleted, so start is 0 and no
                // Range header is sent.
                long start = tmp.exists() ? tmp.length() : 0;
                Request.Builder builder = new Request.Builder().url(url);
                if (start > 0) {
                    builder.header("Range", "bytes=" + start + "-");
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    // A non-2xx reply leaves any existing .tmp untouched and does not call the
                    // listener.
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    // 206 means the server honoured the range, anything else starts over.
                    boolean append = start > 0 && response.code() == 206;
                    try (InputStream in = response.body().byteStream();
                         FileOutputStream out = new FileOutputStream(tmp, append)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    File target = new File(dir, fileName);
                    // Clears any earlier file with the target name so renameTo has a free name to
                    // move into.
                    target.delete();
                    // onComplete runs on the download thread, and only when the rename succeeds.
                    if (tmp.renameTo(target) && listener != null) {
                        listener.onComplete(dir, fileName);
                    }
                } catch (IOException e) {
                    // An I/O error during transfer keeps the bytes written so far in .tmp, and a
                    // later call with resume true continues from them.
                    e.printStackTrace();
                }
            }
        });
    }
}
