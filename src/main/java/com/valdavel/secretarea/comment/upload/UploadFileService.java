/*
 * onHandleIntent only ties the queued callback and bean to this instance and starts the token
 * request. Every step after that runs on other threads once onHandleIntent has returned: the io
 * scheduler, the compressor and a transcode thread. uploadBean, token and callback are fields
 * shared by those steps. Each step edits the bean in place, replacing local paths with object keys
 * and filling in sizes, so the bean passed to onFinish carries the results. For a video the order
 * matters: metadata checks, transcode, frame upload, then the video upload, whose size is copied
 * from the frame.
 */
package com.valdavel.secretarea.comment.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.api.UploadApi;
import com.valdavel.secretarea.bean.UploadFilebean;
import com.valdavel.secretarea.bean.UploadTokenBean;
import com.valdavel.secretarea.config.UploadKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.voiddog.ffmpeg.FFmpegNativeBridge;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles one upload per intent: fetches an upload token, then uploads an image, or transcodes a
 * video and uploads its first frame followed by the video. All results go through the callback
 * its start2 queued.
 */
public class UploadFileService extends IntentService {

    /**
     * The bean that arrived with the intent, edited in place as the upload goes on. This same
     * object is what onFinish receives on success.
     */
    private UploadFilebean uploadBean;
    /**
     * Set by start2 and later passed to the image compressor.
     */
    private static Context appContext;
    /**
     * Upload token from the server. uploadFile uses it for the frame upload and again for the
     * video upload.
     */
    private String token;
    /**
     * This upload's callback, taken in order from the ones start2 queued. The upload goes on on
     * other threads after onHandleIntent returns, so it is kept with the service, as the bean is,
     * and a later start2 does not swap it.
     */
    private UploadCallback callback;
    /**
     * FIFO of callbacks: start2 adds one and each handled intent polls one, so they pair up in
     * start order. It is a concurrent queue because start2 runs on the caller's thread while poll
     * runs on the worker.
     */
    private static final Queue<UploadCallback> callbacks = new ConcurrentLinkedQueue<>();

    public UploadFileService() {
        // The name labels the IntentService worker thread.
        super("UploadFileService");
    }

    /**
     * Context and callback are passed through statics (the callback queued for its intent); only
     * the bean travels in the intent, as a Parcelable under UploadKeys.uploadPathKey.
     */
    public static void start2(Context context, UploadFilebean uploadFilebean, UploadCallback uploadCallback) {
        appContext = context;
        callbacks.add(uploadCallback);
        Intent intent = new Intent(context, UploadFileService.class);
        intent.putExtra(UploadKeys.uploadPathKey, uploadFilebean);
        // startService returns at once; the IntentService worker handles the intent later, one
        // intent at a time.
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Polled before anything else, so this intent takes the callback queued with it. poll
            // returns null when the queue is empty.
            callback = callbacks.poll();
            uploadBean = intent.getParcelableExtra(UploadKeys.uploadPathKey);
            fetchTokenAndUpload();
        }
    }


    private void fetchTokenAndUpload() {
        if (callback != null) {
            callback.onStart();
        }
        token = null;
        if (!TextUtils.isEmpty(token)) {
            dispatchUpload();
        } else {
            // The token request (argument 0) is subscribed and observed on the io scheduler.
            // dispatchUpload and everything after it therefore start off the worker thread.
            ServiceFactory.getInstance()
                    .getService(UploadApi.class)
                    .getUploadToken(0)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new NetResultObserver() {
                        @Override
                        public void onSuccess(Object t) {
                            onTokenReceived((UploadTokenBean) t);
                        }

                        public void onTokenReceived(UploadTokenBean uploadTokenBean) {
                            // A null bean or an empty token counts as failure and is reported
                            // without a bean.
                            if (uploadTokenBean != null && !TextUtils.isEmpty(uploadTokenBean.getToken())) {
                                token = uploadTokenBean.getToken();
                                dispatchUpload();
                            } else if (callback != null) {
                                callback.onFinish(false, null, false);
                            }
                        }

                        @Override
                        public void onFault(NetException e) {
                            super.onFault(e);
                            ToastUtil.showLongToastDefault(e.getMessage());
                            if (callback != null) {
                                callback.onFinish(false, null, false);
                            }
                        }
                    });
        }
    }

    private void dispatchUpload() {
        // If the intent carried no bean, nothing is uploaded and no result is reported.
        if (uploadBean != null) {
            if (uploadBean.isImage()) {
                compressAndUploadImage();
            } else if (uploadBean != null) {
                prepareVideoUpload();
            }
        }
    }

    private void compressAndUploadImage() {
        // Compresses into the image cache dir, leaving images of 100 KB or less as they are. The
        // filter lets empty paths and GIFs through uncompressed.
        Luban.with(appContext)
                .load(uploadBean.getImage())
                .ignoreBy(100)
                .setTargetDir(imageCacheDir())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        return !(TextUtils.isEmpty(s) || s.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // true marks an image or frame upload. For an image, that single upload's
                        // success finishes the whole job.
                        uploadFile(file, true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showLongToastDefault("上传失败,请重试!");
                        if (callback != null) {
                            callback.onFinish(false, null, false);
                        }
                    }
                }).launch();
    }

    /**
     * The returned path ends with a slash so callers can append a file name. mkdirs returns false
     * when the directory already exists, and the path is returned either way.
     */
    private String imageCacheDir() {
        String rootpath = Environment.getExternalStorageDirectory() + "/secretApp/image/";
        File directory = new File(rootpath);
        if (directory.mkdirs()) {

        }
        return rootpath;
    }

    /**
     * Same as imageCacheDir, for transcoded videos.
     */
    private String videoCacheDir() {
        String rootpath = Environment.getExternalStorageDirectory() + "/secretApp/video/";
        File directory = new File(rootpath);
        if (directory.mkdirs()) {

        }
        return rootpath;
    }

    /**
     * Reads the clip's size, duration and rotation. An empty clip fails, a clip that is too long
     * fails with the limit flag set, and any other clip is transcoded into a timestamped file.
     */
    private void prepareVideoUpload() {
        MediaMetadataRetriever videoRetriever = new MediaMetadataRetriever();
        try {
            videoRetriever.setDataSource(uploadBean.getVideo());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish(false, null, false);
            return;
        }
        int width = Integer.valueOf(videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.valueOf(videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // Duration is in milliseconds. Rotation is the display rotation in degrees, used to swap
        // width and height; a clip without it is not rotated.
        int duration = Integer.valueOf(videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        String rotation = videoRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int degree = rotation == null ? 0 : Integer.valueOf(rotation);

        // A duration equal to uploadLimitCode is already too long, because the middle test is
        // strict; it falls to the else branch and reports isLimitCode true.
        if (duration <= 0) {
            callback.onFinish(false, null, false);
        } else if (duration > 0 && duration < UploadKeys.uploadLimitCode) {
            String inVideo = uploadBean.getVideo();
            SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            // File names only change once a second; transcodeVideo clears any file already at this
            // path.
            String commandPath = videoCacheDir() + "secretarea_" + sd.format(date) + ".mp4";
            transcodeVideo(inVideo, commandPath, degree, width, height);
        } else {
            callback.onFinish(false, null, true);
        }
    }

    /**
     * Builds an H.264/AAC argument list: superfast preset, CRF 21, stereo 64k audio, -y to
     * overwrite, and -strict -2 so the aac encoder is accepted. The list is scaled and its aspect
     * set to computeTargetSize's result, then handed to runFfmpeg.
     */
    private void transcodeVideo(String inVideo, String outPath, int degree, int width, int height) {
        try {
            String[] cmdCommand = null;
            File commandFile = new File(outPath);
            if (commandFile.exists()) {
                commandFile.delete();
            }
            // For 90 or 270 degrees the returned size is already swapped into display orientation.
            int[] targetSize = computeTargetSize(width, height, degree);
            if (degree == 90 || degree == 270) {
                cmdCommand = new String[]{"ffmpeg", "-i", inVideo, "-y", "-strict", "-2", "-vcodec", "libx264", "-preset", "superfast", "-ac", "2", "-crf", "21", "-b:a", "64k", "-acodec", "aac", "-vf", "scale=" + targetSize[0] + ":" + targetSize[1], "-aspect", targetSize[0] + ":" + targetSize[1], outPath};
            } else if (width > height) {
                cmdCommand = new String[]{"ffmpeg", "-i", inVideo, "-y", "-strict", "-2", "-vcodec", "libx264", "-preset", "superfast", "-ac", "2", "-crf", "21", "-b:a", "64k", "-acodec", "aac", "-vf", "scale=" + targetSize[0] + ":" + targetSize[1], "-aspect", targetSize[0] + ":" + targetSize[1], outPath};
            } else {
                cmdCommand = new String[]{"ffmpeg", "-i", inVideo, "-y", "-strict", "-2", "-vcodec", "libx264", "-preset", "superfast", "-ac", "2", "-crf", "21", "-b:a", "64k", "-acodec", "aac", "-vf", "scale=" + targetSize[0] + ":" + targetSize[1], "-aspect", targetSize[0] + ":" + targetSize[1], outPath};
            }
            runFfmpeg(cmdCommand, outPath);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish(false, null, false);
        }
    }

    /**
     * Fits the frame inside 900x560 for landscape or 560x900 for portrait while keeping its aspect
     * ratio. A frame that already fits keeps its exact size; a larger one is divided by the larger
     * of its two ratios, then rounded to tens. Example: 1920x1080 at 0 degrees gives scale
     * max(2.133, 1.929) = 2.133, so 900x506, which rounds to 900x510. At 90 degrees the same clip
     * gives 510x900.
     */
    private int[] computeTargetSize(int width, int height, int degree) {
        int newWidth, newHeight;
        if (degree == 90 || degree == 270) {
            if (height <= 560 || width <= 900) {
                // Height comes first so the pair is in display orientation.
                return new int[]{height, width};
            } else {
                double scale = Math.max(width * 1.0f / 900, height * 1.0f / 560);
                newWidth = (int) (height / scale);
                newHeight = (int) (width / scale);
            }
        } else if (width > height) {
            if (width <= 900 && height <= 560) {
                return new int[]{width, height};
            } else {
                double scale = Math.max((width * 1.0f / 900), (height * 1.0f / 560));
                newWidth = (int) (width / scale);
                newHeight = (int) (height / scale);
            }
        } else {
            if (width <= 560 && height <= 900) {
                return new int[]{width, height};
            } else {
                double scale = Math.max((width * 1.0f) / 560, height * 1.0f / 900);
                newWidth = (int) (width / scale);
                newHeight = (int) (height / scale);
            }
        }
        return roundSizeToTen(newWidth, newHeight);
    }

    /**
     * Moves each dimension to a multiple of ten. If only one is off, a remainder of 6 to 9 rounds
     * up and 1 to 5 rounds down. If both are off, both move the same way: up when the width
     * remainder is not larger than the height remainder or the height remainder is over 5, and
     * down otherwise. Example: 506x843 has remainders 6 and 3, so both go down to 500x840, while
     * 903x847 goes up to 910x850.
     */
    private int[] roundSizeToTen(int newWidth, int newHeight) {
        int yu10Width = newWidth % 10;
        int yu10Height = newHeight % 10;
        if (yu10Width != 0 || yu10Height != 0) {
            if (yu10Width != 0 && yu10Height != 0) {
                if (yu10Width <= yu10Height || yu10Height > 5) {
                    newWidth += 10 - yu10Width;
                    newHeight += 10 - yu10Height;
                } else {
                    newWidth -= yu10Width;
                    newHeight -= yu10Height;
                }
            } else if (yu10Width == 0) {
                if (yu10Height > 5) {
                    newHeight += 10 - yu10Height;
                } else {
                    newHeight -= yu10Height;
                }
            } else if (yu10Height == 0) {
                if (yu10Width > 5) {
                    newWidth += 10 - yu10Width;
                } else {
                    newWidth -= yu10Width;
                }
            }
        }
        return new int[]{newWidth, newHeight};
    }

    /**
     * Runs on its own thread and the FutureTask result is never read; a failure there (transcode,
     * frame extraction or saving) ends the upload with onFinish(false). The work continues after
     * onHandleIntent returns.
     */
    private void runFfmpeg(final String[] args, final String targetPath) {
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // A result of 0 brings the transcoded file into the size comparison; any other
                // result keeps the original video. Both paths go on to the frame upload.
                int state = FFmpegNativeBridge.a(args);
                if (state == 0) {
                    // The chosen video must be set before extractFirstFrame, so the frame comes
                    // from the file that will be uploaded.
                    uploadBean.setVideo(chooseSmallerFile(uploadBean.getVideo(), targetPath));
                    extractFirstFrame();
                } else {
                    extractFirstFrame();
                }
                return state;
            }
        };
        // Nothing ever calls get on this task, so an exception thrown by call would otherwise stay
        // stored unseen. Overriding setException turns it into a failed onFinish.
        FutureTask<Integer> task = new FutureTask<Integer>(callable) {
            @Override
            protected void setException(Throwable t) {
                super.setException(t);
                callback.onFinish(false, null, false);
            }
        };
        // Runs on a plain thread of its own, so the IntentService worker is not held during the
        // transcode.
        new Thread(task).start();
    }

    /**
     * Takes a representative frame of the chosen video (getFrameAtTime with no time given), saves
     * it as a PNG and points the bean's image at it. It is then uploaded as the frame upload, and
     * the video upload follows from that upload's success.
     */
    private void extractFirstFrame() {
        MediaMetadataRetriever videoRetriever = new MediaMetadataRetriever();
        try {
            videoRetriever.setDataSource(uploadBean.getVideo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap frameBitmap = videoRetriever.getFrameAtTime();
        String imagePath = saveBitmapAsPng(frameBitmap);
        uploadBean.setImage(imagePath);
        uploadFile(new File(uploadBean.getImage()), true);
    }

    /**
     * The quality value 100 has no effect for PNG, which is lossless. Write exceptions are only
     * printed, and the path is returned whether or not the write went through.
     */
    private String saveBitmapAsPng(Bitmap bitmap) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String commandPath = imageCacheDir() + "secretarea_" + sd.format(date) + ".png";
        File file = new File(commandPath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commandPath;
    }

    /**
     * Input not ending in ".mp4" (case-sensitive) is always replaced by the transcoded output. For
     * mp4 input the output is used only when strictly smaller, so equal sizes keep the original.
     * Here input and the bean's video are the same path.
     */
    private String chooseSmallerFile(String input, String output) {
        if (!input.endsWith(".mp4")) {
            return output;
        }
        File originFile = new File(uploadBean.getVideo());
        File transcodeFile = new File(output);
        if (originFile.length() > transcodeFile.length()) {
            return output;
        } else {
            return input;
        }
    }


    /**
     * Each call gets a fresh object key. An image finishes on its first success. For a video, the
     * frame's success records the frame's size and key and starts the video upload, and that
     * upload's success finishes with the video key. Any failure finishes without a bean.
     */
    private void uploadFile(File file, final boolean isFrameUpload) {
        final String objectKey = QiniuUploader.generateObjectKey();
        QiniuUploader.upload(token, file, objectKey, new UploadResultListener() {
            @Override
            public void onSuccess(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (uploadBean.isImage()) {
                    if (callback != null) {
                        // updateFilebean must run before onFinish: it measures the local image and
                        // then replaces the path with the key.
                        UploadFilebean bean = updateFilebean(objectKey, true);
                        callback.onFinish(true, bean, false);
                    }
                } else {
                    if (isFrameUpload) {
                        // Records the frame's size before the video upload starts, because the
                        // video branch of updateFilebean copies that size.
                        updateFilebean(objectKey, true);
                        uploadFile(new File(uploadBean.getVideo()), false);
                    } else {
                        if (callback != null) {
                            UploadFilebean bean = updateFilebean(objectKey, false);
                            callback.onFinish(true, bean, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (callback != null) {
                    callback.onFinish(false, null, false);
                }
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(String key, double percent) {
                if (callback != null) {
                    // The frame and video uploads report the same type, so the callback cannot
                    // tell their progress apart.
                    callback.onProgress(percent, UploadKeys.uploadTypeTwo);
                }
            }
        });
    }

    /**
     * With inJustDecodeBounds, decodeFile fills in only outWidth and outHeight and returns null,
     * so the image is measured without loading its pixels. An undecodable file yields -1 for both.
     * The size has to be read before setImage, which overwrites the local path with the key.
     */
    private UploadFilebean updateFilebean(String objectKey, boolean isImage) {
        if (isImage) {
            BitmapFactory.Options imageOp = new BitmapFactory.Options();
            imageOp.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(uploadBean.getImage(), imageOp);
            uploadBean.setImageHeight(imageOp.outHeight);
            uploadBean.setImageWidth(imageOp.outWidth);
            uploadBean.setImage(objectKey);
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        } else {
            uploadBean.setVideo(objectKey);
            // The video has the size of its first frame, already recorded as the image size.
            uploadBean.setVideoHeight(uploadBean.getImageHeight());
            uploadBean.setVideoWidth(uploadBean.getImageWidth());
        }
        return uploadBean;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
