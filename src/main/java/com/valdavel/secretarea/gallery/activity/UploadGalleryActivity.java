/*
 * Uploads locally chosen images or a single video and then registers the result with the app's
 * media API. init reads the mode and paths from the launch extras. Image modes go through
 * MutilImageUploadService with an ImageUploadCallback, and the video mode goes through
 * UploadFileService with an UploadProgressCallback. When a callback reports success, uploadImages
 * or uploadVideo posts the result as JSON to MediaApi. On a successful response the
 * uploadSucceeded flag is set, so finish publishes a GalleryUpdateEvent on Rx2Bus, followed by an
 * EditInfoSuccessEvent. Any failure simply finishes the activity.
 */
package com.valdavel.secretarea.gallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.MediaApi;
import com.valdavel.secretarea.bean.QiniuImagebean;
import com.valdavel.secretarea.bean.UploadFilebean;
import com.valdavel.secretarea.comment.upload.UploadCallback;
import com.valdavel.secretarea.comment.upload.UploadFileService;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.EditInfoSuccessEvent;
import com.valdavel.secretarea.event.GalleryUpdateEvent;
import com.valdavel.secretarea.gallery.listener.QiniuUploadListener;
import com.valdavel.secretarea.gallery.service.MutilImageUploadService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UploadGalleryActivity extends BaseActivity {
    /**
     * Taken from the launch extras and null if the list extra is absent. The video path uses only
     * the first element.
     */
    private ArrayList<String> filePaths;
    /**
     * Selects the upload branch in init and is also sent to addPhoto as its second argument.
     */
    private int uploadType;
    /**
     * Set only by onUploadSucceeded and read in finish to decide whether to publish
     * GalleryUpdateEvent.
     */
    private boolean uploadSucceeded = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_selected_local_content);
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        uploadType = bundle.getInt(IntentKeys.choiceKey);
        filePaths = bundle.getStringArrayList(IntentKeys.listKey);
        // Only emptyCount, modeOne and modeTwo start an upload. Any other value starts nothing and
        // leaves the activity open.
        if (uploadType == IntentKeys.emptyCount || uploadType == IntentKeys.modeOne) {
            MutilImageUploadService.start(this, filePaths, new ImageUploadCallback(this));
        } else if (uploadType == IntentKeys.modeTwo) {
            startUploadVideo();
        }
    }

    public void startUploadVideo() {
        UploadFilebean fileBean = new UploadFilebean();
        fileBean.setImage(false);
        // Requires filePaths to hold at least one path; only index 0 is uploaded.
        fileBean.setVideo(filePaths.get(0));
        UploadFileService.start2(this, fileBean, new UploadProgressCallback(this));
    }

    /**
     * 上传图片到业务端
     */
    private void uploadImages(ArrayList<QiniuImagebean> list) {
        // Nulls each bean's file before serialising, so fastjson leaves that field out of the JSON
        // body, since it omits null fields by default.
        for (QiniuImagebean image : list) {
            image.setFile(null);
        }
        ServiceFactory.getInstance().getService(MediaApi.class)
                .addPhoto(JSON.toJSONString(list), uploadType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String t) {
                        onUploadSucceeded();
                    }

                    @Override
                    public void onFault(NetException e) {
                        // The base handling runs first, and then the activity is finished without
                        // setting uploadSucceeded, so no GalleryUpdateEvent is sent.
                        super.onFault(e);
                        onUploadFailed();
                    }
                });
    }


    /**
     * 上传视频到业务端
     */
    private void uploadVideo(UploadFilebean uploadFilebean) {
        ArrayList<QiniuImagebean> list = new ArrayList<>(1);
        // Wraps the single uploaded video in a one-element list, carrying its image, width, height
        // and video fields, so addVideo receives the same JSON array shape as addPhoto.
        list.add(new QiniuImagebean(uploadFilebean.getImage(), uploadFilebean.getImageWidth(), uploadFilebean.getImageHeight(), uploadFilebean.getVideo()));
        ServiceFactory.getInstance().getService(MediaApi.class)
                .addVideo(JSON.toJSONString(list))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String t) {
                        onUploadSucceeded();
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        onUploadFailed();
                    }
                });
    }

    /**
     * 七牛图片上传回调
     */
    private class ImageUploadCallback implements QiniuUploadListener {
        /**
         * The activity is held weakly and checked before each use. The bare finish() calls in this
         * class resolve to the enclosing activity's finish.
         */
        private WeakReference<UploadGalleryActivity> activityRef;

        public ImageUploadCallback(UploadGalleryActivity activity) {
            this.activityRef = new WeakReference<UploadGalleryActivity>(activity);
        }

        @Override
        public void onUploadStart() {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    // If the activity is gone or closing, the progress HUD is not shown and finish
                    // is called instead.
                    if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                        finish();
                        return;
                    }
                    activityRef.get().getSvProgressHud().showWithStatus("上传中,请稍候...");
                }
            });
        }

        @Override
        public void onUploadFinished(boolean b, ArrayList<QiniuImagebean> beans) {
            // Checked directly on the callback's thread, not posted. The success path calls
            // uploadImages from here, which moves the network work onto the io scheduler.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                finish();
                return;
            }
            if (b) {
                activityRef.get().uploadImages(beans);
            } else {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(activityRef.get(), "上传失败,请重试！");
                        // The HUD is dismissed only if it is showing, because the failure can
                        // arrive before onUploadStart's posted runnable has shown it.
                        if (activityRef.get().getSvProgressHud().isShowing()) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 视频上传回调
     */
    private class UploadProgressCallback implements UploadCallback {
        private WeakReference<UploadGalleryActivity> activityRef;

        public UploadProgressCallback(UploadGalleryActivity activity) {
            this.activityRef = new WeakReference<UploadGalleryActivity>(activity);
        }

        @Override
        public void onStart() {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                        finish();
                        return;
                    }
                    activityRef.get().getSvProgressHud().showWithStatus("上传中,请稍候...");
                }
            });
        }

        /**
         * Progress is ignored; only start and finish drive the UI.
         */
        @Override
        public void onProgress(double progress, int progressId) {

        }

        @Override
        public void onFinish(boolean b, UploadFilebean uploadFilebean, boolean isTooLong) {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                finish();
                return;
            }
            // Checked before the success flag, so a video reported as too long is rejected with a
            // toast even when b is true.
            if (isTooLong) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(activityRef.get(), "视频长度大于10s,不能上传!");
                        if (activityRef.get().getSvProgressHud().isShowing()) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }
                        finish();
                    }
                });
                return;
            }
            if (b) {
                activityRef.get().uploadVideo(uploadFilebean);
            } else {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(activityRef.get(), "上传失败,请重试！");
                        if (activityRef.get().getSvProgressHud().isShowing()) {
                            activityRef.get().getSvProgressHud().dismiss();
                        }
                        finish();
                    }
                });
            }
        }
    }

    private void onUploadSucceeded() {
        // The flag is set before finish so that finish publishes GalleryUpdateEvent.
        // EditInfoSuccessEvent is posted after finish returns, so it comes second.
        uploadSucceeded = true;
        finish();
        Rx2Bus.getInstance().post(new EditInfoSuccessEvent("上传成功"));
    }

    private void onUploadFailed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only when the event's action code equals 4, then still lets the base class
        // handle the key.
        if (event.getAction() == 4) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Only a completed MediaApi call leads to GalleryUpdateEvent. A failed or abandoned upload
        // finishes silently.
        if (uploadSucceeded) {
            //通知
            Rx2Bus.getInstance().post(new GalleryUpdateEvent());
        }
        //去掉切换界面动画
        overridePendingTransition(0, 0);
    }


    /**
     * mediaType picks the branch in init: modeTwo uploads paths.get(0) as a video, while
     * emptyCount or modeOne uploads every path as images. context must be an Activity, because it
     * is cast to one after startActivity to turn off the transition.
     */
    public static void startUploadGalleryActivity(Context context, int mediaType, ArrayList<String> paths) {
        Intent intent = new Intent(context, UploadGalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.choiceKey, mediaType);
        bundle.putStringArrayList(IntentKeys.listKey, paths);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

}
