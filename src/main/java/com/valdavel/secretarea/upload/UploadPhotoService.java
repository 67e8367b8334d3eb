/*
 * Uploads one local image per request. start queues the caller's callback and sends the path in an
 * intent. The worker thread then takes the next callback, obtains an upload token, compresses the
 * image with Luban into a directory on external storage, and hands the result to QiniuUploader. A
 * token from DeviceInfo.getReserved is used as it is. When that token is empty, one is requested
 * from UploadApi with the current mode, and the chain then continues on an io thread, so
 * onHandleIntent can return before the result arrives.
 */
package com.valdavel.secretarea.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.api.UploadApi;
import com.valdavel.secretarea.bean.UploadTokenBean;
import com.valdavel.secretarea.config.UploadKeys;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles each start request on the IntentService worker thread: token, then compression, then
 * upload. Context and mode are static, so a later start call replaces them for any request
 * still running; each request takes the callback its start call queued.
 */
public class UploadPhotoService extends IntentService {

    /**
     * Path for the current request, read later by compressImage.
     */
    private String imagePath;
    /**
     * Passed to QiniuUploader.upload; it comes either from DeviceInfo.getReserved or from the
     * token response.
     */
    private String uploadToken;
    /**
     * This request's callback, taken in order from the ones start queued, so each caller receives
     * the results of its own request.
     */
    private UploadCallback callback;
    /**
     * Static FIFO shared by all start calls. It is concurrent because start adds on the caller's
     * thread while the worker polls. Each start adds one entry and each handled intent polls one,
     * so the two pair up in order.
     */
    private static final Queue<UploadCallback> callbacks = new ConcurrentLinkedQueue<>();
    /**
     * Overwritten by every start call and used by compressImage as the Luban context.
     */
    private static Context appContext;
    /**
     * Sent to getUploadToken. The three-argument start resets it to 1.
     */
    private static int requestMode = 1;

    /**
     * Behaves like the four-argument start with mode 1.
     */
    public static void start(Context context, String imagePath, UploadCallback callback){
        callbacks.add(callback);
        appContext = context;
        requestMode = 1;
        Intent intent = new Intent(context,UploadPhotoService.class);
        intent.putExtra(UploadKeys.uploadPathKey,imagePath);
        context.startService(intent);
    }

    /**
     * The callback is queued before startService, so it is already present when onHandleIntent
     * polls for this intent.
     */
    public static void start(Context context, String imagePath, int mode, UploadCallback callback){
        callbacks.add(callback);
        appContext = context;
        requestMode = mode;
        Intent intent = new Intent(context,UploadPhotoService.class);
        intent.putExtra(UploadKeys.uploadPathKey,imagePath);
        context.startService(intent);
    }

    public UploadPhotoService(){
        super("UploadPhotoService");
    }

    /**
     * synchronized on the service because the token response also locks it, so the two cannot
     * interleave their writes to imagePath and uploadToken. A null intent is skipped without
     * polling, which leaves its callback in the queue.
     */
    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        if(intent!=null){
            callback = callbacks.poll();
            imagePath = intent.getStringExtra(UploadKeys.uploadPathKey);
            fetchTokenAndUpload();
        }
    }

    private void fetchTokenAndUpload() {
        if(callback != null){
            callback.onStart();
        }
        // With a non-empty stored token, no network request is made and compression starts
        // directly on this worker thread.
        uploadToken = DeviceInfo.getReserved();
        if(TextUtils.isEmpty(uploadToken)){
            // Captured now because imagePath may be replaced by a later intent before the token
            // arrives; the copy is written back under the lock before the upload.
            final String path = imagePath;
            ServiceFactory.getInstance().getService(UploadApi.class)
                    .getUploadToken(requestMode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new NetResultObserver() {
                        @Override
                        public void onSuccess(Object bean) {
                            onTokenReceived((UploadTokenBean) bean);
                        }

                        public void onTokenReceived(UploadTokenBean bean){
                            // If the bean is null or its token is empty, nothing further happens
                            // for this request.
                            if(bean!=null&&!TextUtils.isEmpty(bean.getToken())){
                                // Uses the same monitor as onHandleIntent, so the path and the
                                // token are set together before compression begins.
                                synchronized (UploadPhotoService.this) {
                                    UploadPhotoService.this.imagePath = path;
                                    UploadPhotoService.this.uploadToken = bean.getToken();
                                    beginUpload();
                                }
                            }
                        }

                        @Override
                        public void onFault(NetException exception) {
                            super.onFault(exception);
                            ToastUtil.showLongToastDefault(exception.getMessage());
                            // Reports failure with a null key, since no object was uploaded.
                            if(callback != null){
                                callback.onUploadResult(false, null);
                            }
                        }
                    });
        } else {
            beginUpload();
        }

    }

    private void beginUpload() {
        compressImage();
    }

    private void compressImage(){
        // ignoreBy(100) leaves images under 100 KB as they are, and the filter skips empty and GIF
        // paths. onSuccess then receives the file that goes to upload.
        Luban.with(appContext)
                .load(imagePath)
                .ignoreBy(100)
                .setTargetDir(getImageDirectory())
                .filter(new CompressionPredicate() {
                    // GIFs are not compressed
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The upload starts from the compress callback, so it uses whatever
                        // uploadToken holds at that moment.
                        UploadPhotoService.this.uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLongToastDefault("上传失败,请重试!");
                        if(callback != null){
                            callback.onUploadResult(false, null);
                        }
                    }
                }).launch();
    }

    /**
     * Builds <external storage>/secretarae/image/ and creates it if it is missing. mkdirs returns
     * false when the directory already exists, and that result is ignored.
     */
    private String getImageDirectory() {
        String fileDir = "/secretarae/image/";
        String path = Environment.getExternalStorageDirectory()
                + fileDir;
        File file = new File(path);
        if (file.mkdirs()) {
        }

        return path;
    }

    private void uploadFile(File file) {
        // Each upload gets a fresh key, shaped like a/YY/MM/DD/ followed by 32 hex characters.
        final String key = QiniuUploader.generateObjectKey();

        QiniuUploader.upload(uploadToken, file, key, new UploadCompletionListener() {
            @Override
            public void onSuccess(String key, ResponseInfo info, JSONObject response) {
                if (callback != null) {
                    callback.onUploadResult(true, key);
                }
            }

            @Override
            public void onFailure(String key, ResponseInfo info, JSONObject response) {
                if (callback != null) {
                    callback.onUploadResult(false, key);
                }
            }
        }, new UploadProgressListener() {
            @Override
            public void onProgressUpdate(String key, double percent) {
                if (callback != null) {
                    // percent comes straight from the SDK progress handler, and the total argument
                    // is the constant 2.
                    callback.onProgress(percent, 2);
                }
            }
        });
    }

    /**
     * Binding is not supported; requests come in through start.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
