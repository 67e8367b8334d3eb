/*
 * Uploads a batch of local images in the background. Each start() call queues a callback and sends
 * an intent of paths. The handler takes the next callback and fetches an upload token from
 * UploadApi unless one is already held. It then compresses every path with Luban and uploads each
 * compressed file through QiniuUploader. Compression and upload successes are counted on shared
 * fields (uploadedImages, sourcePaths, uploadedCount), and the next stage starts only when the
 * count reaches the batch size. After the last upload, width and height are read from the source
 * files and the callback gets onUploadFinished(true, list); token, compression and upload failures
 * report onUploadFinished(false, null).
 */
package com.valdavel.secretarea.gallery.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.api.UploadApi;
import com.valdavel.secretarea.bean.QiniuImagebean;
import com.valdavel.secretarea.bean.UploadTokenBean;
import com.valdavel.secretarea.comment.upload.QiniuUploader;
import com.valdavel.secretarea.comment.upload.UploadResultListener;
import com.valdavel.secretarea.config.UploadKeys;
import com.valdavel.secretarea.gallery.listener.QiniuUploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MutilImageUploadService extends IntentService {
    /**
     * Set by every start() and used as the Luban context, so it holds whatever context the latest
     * caller passed.
     */
    private static Context appContext;
    /**
     * Paths of the current run, read from the intent extra under UploadKeys.uploadPathKey; its
     * size is the target count for both compression and upload.
     */
    private ArrayList<String> imagePaths;
    /**
     * Kept across runs on this instance: once set, requestUploadToken skips the network request
     * and goes straight to compression.
     */
    private String uploadToken;
    /**
     * This run's callback, taken in order from the ones start() queued, so a later start() does not
     * replace it.
     */
    private QiniuUploadListener uploadCallback;
    /**
     * Shared by all instances: start() adds and onHandleIntent polls, so callbacks pair with
     * intents in start order. poll returns null when the queue is empty, and every use of the
     * callback is null-checked.
     */
    private static final Queue<QiniuUploadListener> callbacks = new ConcurrentLinkedQueue<>();
    /**
     * Compressed files with generated object keys, appended in the order compressions finish; this
     * same list is passed to the success callback.
     */
    private ArrayList<QiniuImagebean> uploadedImages;
    /**
     * Stops the compression and upload loops early when set; each stage resets it on entry, and it
     * is set again by the last success or by an error.
     */
    boolean allDone = false;
    /**
     * Upload successes in this run; reset to 0 by prepareUploads.
     */
    private int uploadedCount = 0;
    /**
     * First-error latch shared by compression and upload: only the first error reports, and later
     * ones return quietly until prepareUploads resets it.
     */
    private boolean failed = false;
    /**
     * Source path of each compressed file, at the same index as its entry in uploadedImages.
     */
    private ArrayList<String> sourcePaths;

    public MutilImageUploadService() {
        // The string given to IntentService names its worker thread.
        super("UploadFileService");
    }

    /**
     * The context is kept in a static field; the callback is queued for the run its intent starts.
     */
    public static void start(Context context, ArrayList<String> paths, QiniuUploadListener callback) {
        appContext = context;
        // Queued before startService so the callback is already waiting when onHandleIntent polls
        // for it.
        callbacks.add(callback);
        Intent uploadServiceIntent = new Intent(context, MutilImageUploadService.class);
        uploadServiceIntent.putStringArrayListExtra(UploadKeys.uploadPathKey, paths);
        context.startService(uploadServiceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; work is started only through start().
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing, and the callback queue is left untouched.
        if (null != intent) {
            // Polled on the worker thread, so runs take callbacks in the order start() queued
            // them.
            uploadCallback = callbacks.poll();
            imagePaths = intent.getStringArrayListExtra(UploadKeys.uploadPathKey);
            requestUploadToken();
        }
    }

    private void requestUploadToken() {

        if (null != uploadCallback) {
            // onUploadStart is reported on every run, before the cached-token check.
            uploadCallback.onUploadStart();
        }

        if (!TextUtils.isEmpty(uploadToken)) {
            prepareUploads();
            return;
        }

        // The token is requested with 0, and both the subscription and its callbacks run on the io
        // scheduler, so onSuccess and onFault run off the main thread.
        ServiceFactory.getInstance().getService(UploadApi.class)
                .getUploadToken(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new NetResultObserver<UploadTokenBean>() {
                    @Override
                    public void onSuccess(UploadTokenBean data) {
                        onTokenReceived(data);
                    }

                    public void onTokenReceived(UploadTokenBean data) {
                        // A missing or empty token ends the run here and reports failure.
                        if (data == null || TextUtils.isEmpty(data.getToken())) {
                            if (null != uploadCallback) {
                                uploadCallback.onUploadFinished(false, null);
                            }
                            return;
                        }
                        uploadToken = data.getToken();
                        prepareUploads();
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // The network error message is shown as a toast before failure is
                        // reported.
                        ToastUtil.showLongToastDefault(e.getMessage());

                        if (null != uploadCallback) {
                            uploadCallback.onUploadFinished(false, null);
                        }
                    }
                });
    }

    /**
     * 压缩图片
     */
    private void prepareUploads() {
        // An existing non-empty list is cleared. A new list is sized to the number of paths.
        if (CollectionUtils.isEmpty(uploadedImages)) {
            uploadedImages = new ArrayList<QiniuImagebean>(imagePaths.size());
        } else {
            uploadedImages.clear();
        }
        // Rebuilt each run so its indexes line up with the emptied uploadedImages.
        sourcePaths = new ArrayList<String>(imagePaths.size());
        // Counters reset so a rerun on the same instance with a cached token starts clean.
        uploadedCount = 0;
        failed = false;

        compressImages();
    }

    private void compressImages() {
        // The loop stops early only if an onError or the last onSuccess sets allDone before the
        // remaining paths have been launched.
        allDone = false;
        for (int i = 0; i < imagePaths.size() && !allDone; i++) {
            Log.e("justh", "compress-->" + i);
            // Captured so the completion callback records the path that produced its file.
            final String sourcePath = imagePaths.get(i);
            // Each path gets its own Luban job that writes to getCompressDir(). The filter accepts
            // only non-empty paths that do not end in .gif (case-insensitive).
            Luban.with(appContext).load(imagePaths.get(i))
                    .
                            ignoreBy(100)
                    .setTargetDir(getCompressDir())
                    .
                            filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path)
                                    && !path.toLowerCase().endsWith(".gif");
                        }
                    })

                    .
                            setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Each compressed file gets a fresh object key from
                            // QiniuUploader.generateObjectKey().
                            QiniuImagebean image = new QiniuImagebean(QiniuUploader.generateObjectKey(), file);
                            Log.e("justh", "compress Success");
                            uploadedImages.add(image);
                            sourcePaths.add(sourcePath);
                            allDone = false;
                            // Example: with 3 paths, the first two successes only append, and the
                            // third makes the size 3 and starts uploadAll.
                            if (uploadedImages.size() == imagePaths.size()) {
                                allDone = true;
                                uploadAll();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (failed) {
                                return;
                            }
                            failed = true;
                            ToastUtil.showLongToastDefault("上传失败,请重试!");
                            // 压缩过程中出错
                            if (null != uploadCallback) {
                                uploadCallback.onUploadFinished(false, null);
                            }
                            allDone = true;
                        }
                    }).launch();
        }
    }

    /**
     * 获取压缩文件保存地址.
     *
     * @return 返回压缩文件保存地址
     */
    private String getCompressDir() {
        // Always a secretApp/image folder under the external storage root; the mkdirs result is
        // ignored, so the same path is returned whether the folder was created, already existed,
        // or could not be made.
        String dir = Environment.getExternalStorageDirectory()
                + "/secretApp/image/";
        File fileDir = new File(dir);
        if (fileDir.mkdirs()) {

        }
        return dir;
    }

    private void uploadAll() {
        // Reset for the upload stage, because the last compression success left it true.
        allDone = false;
        for (QiniuImagebean qiniuImagebean : uploadedImages) {
            if (allDone) {
                break;
            }
            // Uploads are started back to back with the cached token; completions are counted in
            // the listener, not here.
            QiniuUploader.upload(uploadToken, qiniuImagebean.getFile(), qiniuImagebean.getImage(), new UploadResultListener() {
                @Override
                public void onSuccess(String key, ResponseInfo info, JSONObject response) {
                    allDone = false;
                    uploadedCount++;
                    Log.e("justh", "uploadindex--->" + uploadedCount);
                    // Example: with 3 images, the third success runs readImageSizes first and then
                    // reports true with the list, so the callback sees the sizes already filled
                    // in.
                    if (uploadedCount == uploadedImages.size()) {
                        allDone = true;
                        readImageSizes();
                        if (null != uploadCallback) {
                            uploadCallback.onUploadFinished(true, uploadedImages);
                        }
                    }
                }

                @Override
                public void onFailure(String key, ResponseInfo info, JSONObject response) {
                    if (failed) {
                        return;
                    }
                    failed = true;
                    // After one failure, uploadedCount can no longer reach the list size, so no
                    // success is reported for this run.
                    allDone = true;
                    if (null != uploadCallback) {
                        uploadCallback.onUploadFinished(false, null);
                    }
                }
            }, null);
        }
    }

    /**
     * 读取图片的宽高
     */
    private void readImageSizes() {
        // inJustDecodeBounds reads only width and height, not pixels. Sizes come from the original
        // paths, recorded in the order the compressions finished, so they pair by index with
        // uploadedImages.
        for (int i = 0; i < imagePaths.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePaths.get(i), options);
            uploadedImages.get(i).setImageHeight(options.outHeight);
            uploadedImages.get(i).setImageWidth(options.outWidth);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
