/*
 * A screen for publishing one local image or video, either as a new post with text or, when a task
 * id is given, as a task answer with the text box hidden. Launch extras set the mode, media path
 * and task id, and setDefaultView builds the title, preview and publish button from them. A
 * publish tap goes through PushClickListener into startUploadFile, which hands the file to
 * UploadFileService. FileUploadCallback then calls submitComment or submitTask, depending on
 * taskId. Posts finish the screen at once, while task answers finish it from the confirm dialog
 * their observers show.
 */
package com.valdavel.secretarea.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.EssayApi;
import com.valdavel.secretarea.api.TaskApi;
import com.valdavel.secretarea.bean.UploadFilebean;
import com.valdavel.secretarea.comment.uploaddialog.UploadCommentsDialogUtils;
import com.valdavel.secretarea.comment.upload.UploadFileService;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.CommenUpdateEvent;
import com.valdavel.secretarea.event.GalleryUpdateEvent;
import com.valdavel.secretarea.widget.CommonTitleLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class UploadCommentActivity extends BaseActivity{
    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_push_image)
    ImageView mIvPushImage;
    @BindView(R.id.iv_push_close)
    ImageView mIvPushClose;
    @BindView(R.id.iv_picture_center)
    ImageView mIvPictureCenter;

    //图片还是视频上传模式
    private boolean imageMode;
    /**
     * The local file to upload. Null or empty means nothing is attached, and startUploadFile then
     * refuses to publish.
     */
    private String mediaPath;
    private TextView tvRight;
    /**
     * Written on an io thread by the thumbnail mapper and read on the main thread to size the
     * video preview. onDestroy recycles it and sets it to null.
     */
    private Bitmap videoThumbnail;
    /**
     * Package-private so PushClickListener can read it. A non-empty value selects task mode
     * everywhere: the title, the hidden text box, the skipped text check and submitTask.
     */
    String taskId;
    /**
     * Kept so onDestroy can cancel a thumbnail load that is still running.
     */
    private Disposable thumbnailDisposable;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_upload_comment);
    }

    @Override
    public void init() {
        // When there are no extras, the fields keep their defaults (imageMode false, path and task
        // id null), which means comment mode with no media.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            imageMode = extras.getBoolean(IntentKeys.uploadTypeKey);
            mediaPath = extras.getString(IntentKeys.pathKey);
            taskId=extras.getString(IntentKeys.taskIdKey);
        }
        setDefaultView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; without it the old extras would be read
        // again.
        setIntent(intent);
        Bundle extras = getIntent().getExtras();
        // With no extras the previous values stay. Otherwise the Bundle getters return false or
        // null for absent keys, so a new intent without a task id switches the screen back to
        // comment mode.
        if(extras != null){
            imageMode = extras.getBoolean(IntentKeys.uploadTypeKey);
            mediaPath = extras.getString(IntentKeys.pathKey);
            taskId=extras.getString(IntentKeys.taskIdKey);
        }
        setDefaultView();
    }

    /**
     * Called from both init and onNewIntent. The title, text box and button label are always reset
     * for the current mode, but the preview views change only when a path is present, so a new
     * intent without a path keeps the old preview.
     */
    public void setDefaultView(){
        tvRight = mCtlTitle.getmTvRight();
        if(!TextUtils.isEmpty(taskId)) {
            mCtlTitle.getmTvCenter().setText("提交任务");
            ViewUtil.hide(mEtContent);
            tvRight.setText("提交");
        }else {
            mCtlTitle.getmTvCenter().setText("新动态");
            ViewUtil.show(mEtContent);
            tvRight.setText("发布");
        }

        //显示本地的图片
        if(!TextUtils.isEmpty(mediaPath)){
            if(imageMode){
                //显示图片,占满
                ViewUtil.hide(mIvPictureCenter);
                // The image and video previews share the same center crop with 16-pixel rounded
                // corners and a zero margin.
                Glide.with(this)
                        .load(mediaPath)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(16, 0))
                        .into(mIvPushImage);
                ViewUtil.show(mIvPushClose);
            }else {
                //视频加载的时候显示居中的按钮
                ViewUtil.show(mIvPictureCenter);
                // Runs asynchronously. The preview keeps its current image until the thumbnail
                // arrives, and keeps it if extraction fails.
                loadVideoThumbnail(mediaPath);
            }
            //展示删除的按钮
            ViewUtil.show(mIvPushClose);
        }

        // setOnClickListener replaces the previous listener, so repeated calls from onNewIntent
        // don't stack handlers.
        tvRight.setOnClickListener(new PushClickListener(this));
    }


    /**
     * 加载视频的缩略图
     * @param mediaPath
     */
    private void loadVideoThumbnail(String mediaPath) {
        //视频的路径
        Observable
                .just(mediaPath)
                .map(new Function<String, byte[]>() {
                    @Override
                    public byte[] apply(String path) throws Exception {
                        return createThumbnailBytes(path);
                    }

                    public byte[] createThumbnailBytes(String path) throws Exception {
                        // Runs on an io thread because of subscribeOn. It also stores the bitmap
                        // in the field so the preview tap can read its size. If extraction fails
                        // and returns null, compress throws and the error goes to onError.
                        videoThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                        //将bitmap转成byte
                        ByteArrayOutputStream output  = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect.
                        videoThumbnail.compress(Bitmap.CompressFormat.PNG, 100, output);
                        // Encoding to Base64 and decoding again gives back the same PNG bytes,
                        // which Glide then loads as a byte array.
                        return Base64.decode(Base64.encodeToString(output.toByteArray(), Base64.DEFAULT), Base64.DEFAULT);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {
                    @Override
                    public void onComplete() {

                    }

                    // Errors are dropped, so a failed extraction leaves the preview unchanged and
                    // videoThumbnail possibly null.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        thumbnailDisposable = d;
                    }

                    @Override
                    public void onNext(byte[] b) {
                        // Delivered on the main thread because of observeOn, so the Glide load
                        // into the view starts there.
                        showThumbnail(b);
                    }

                    private void showThumbnail(byte[] videoThumbnail) {
                        Glide.with(UploadCommentActivity.this)
                                .load(videoThumbnail)
                                .transform(new CenterCrop(), new RoundedCornersTransformation(16, 0))
                                .into(mIvPushImage);

                    }
                });

    }


    //点击事件
    @OnClick({R.id.iv_push_close, R.id.rl_push_content_root})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.iv_push_close:
                //删除图片和视频
                Glide.with(this)
                        .load(R.mipmap.icon_upload_add_image)
                        .into(mIvPushImage);
                ViewUtil.hide(mIvPictureCenter);
                ViewUtil.hide(mIvPushClose);
                // With the path cleared, startUploadFile shows the empty-media toast instead of
                // uploading.
                mediaPath = null;
                break;
            case R.id.rl_push_content_root:{
                //开始预览媒体文件
              if(mIvPushClose.getVisibility()== View.GONE){
                  // The close button's visibility, not mediaPath, decides between this call (made
                  // with this screen and taskId) and a preview of the attached file.
                  UploadCommentsDialogUtils.a(this,taskId);
              }else {
                  if (imageMode) {
                      //图片预览
                      PreviewImageActivity.startPreviewImageActivity(this, mediaPath);
                  } else {
                      // The thumbnail may still be loading or may have failed, so the preview is
                      // given a 1 by 1 size in that case.
                      if (videoThumbnail != null) {
                          PreviewVideoActivity.startVideoPreViewActivity(this, mediaPath, videoThumbnail.getWidth(), videoThumbnail.getHeight());
                      } else {
                          PreviewVideoActivity.startVideoPreViewActivity(this, mediaPath, 1, 1);
                      }
                  }
              }

            }
            break;
        }
    }

  public  void startUploadFile(){
        // Called from PushClickListener after its text check. With no media attached, it shows a
        // toast and uploads nothing.
        if(TextUtils.isEmpty(mediaPath)){
            ToastUtil.showLongToastDefault("发布的视频或图片不能为空!");
            return;
        }
      UploadFilebean filebean = new UploadFilebean();
       if(imageMode){
          // setImage has two overloads: the boolean form takes the mode flag and the String form
          // takes the path. In video mode only the video path is set.
          filebean.setImage(true);
          filebean.setImage(mediaPath);
      }else {
          filebean.setImage(false);
          filebean.setVideo(mediaPath);
      }
      // The upload runs in UploadFileService. Progress and results come back only through the
      // callback, which holds this activity through a weak reference.
      UploadFileService.start2(this,filebean,new FileUploadCallback(this));
    }

    /**
     * Receives upload events from UploadFileService and reaches the activity only through the weak
     * reference. Before touching the UI it checks that the activity still exists and is not
     * finishing or destroyed.
     */
    class FileUploadCallback implements  com.valdavel.secretarea.comment.upload.UploadCallback{
        private WeakReference<UploadCommentActivity> activityRef;

        public FileUploadCallback(UploadCommentActivity activity) {
            activityRef = new WeakReference<UploadCommentActivity>(activity);
        }

        @Override
        public void onStart() {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The screen may have closed during the upload, so the HUD is shown only if
                    // the activity is still live.
                    if (null != activityRef
                            && null != activityRef.get()
                            && !activityRef.get().isFinishing()
                            && !activityRef.get().isDestroyed()) {

                        activityRef.get().getSvProgressHud().showWithStatus("上传中,请稍候...");
                    }
                }
            });
        }

        @Override
        public void onProgress(double progress, int index) {

        }

        @Override
        public void onFinish(boolean success, final UploadFilebean filebean,boolean tooBig) {
            if(null != activityRef
                    && null != activityRef.get()
                    && !activityRef.get().isFinishing()
                    && !activityRef.get().isDestroyed()){
                // tooBig is checked before success: the toast reports a video longer than 10
                // seconds, and only the HUD is dismissed.
                if(tooBig){
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(activityRef.get(),"视频长度大于10s,不能上传!");
                            if (activityRef.get().getSvProgressHud().isShowing()) {
                                activityRef.get().getSvProgressHud().dismiss();
                            }
                        }
                    });
                }else {
                    // The submit calls run directly on the thread that delivered onFinish, while
                    // the toasts are posted through HandlerUtils. Any combination other than
                    // success goes to the retry toast.
                    if (success&&TextUtils.isEmpty(taskId)) {
                        //上传成功，开始调用发布接口,发布普通动态是一个调用,发布任务是另一个调用
                        activityRef.get().submitComment(filebean);
                    } else if(success&&!TextUtils.isEmpty(taskId)){
                        activityRef.get().submitTask(filebean);
                    }else {
                        HandlerUtils.post(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showLongToast(activityRef.get(), "上传失败,请重试！");
                                if (activityRef.get().getSvProgressHud().isShowing()) {
                                    activityRef.get().getSvProgressHud().dismiss();
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * 提交笔记，开始新的网络请求
     * @param filebean
     */
    private void  submitComment(UploadFilebean filebean){
          // A null filebean does nothing, and the HUD stays up.
          if(null != filebean){
                String commentStr = mEtContent.getText().toString();
              // Empty text is sent as null; other text is trimmed, so "  hi " sends "hi" and
              // whitespace-only text sends an empty string.
              if (!TextUtils.isEmpty(commentStr)) {
                  commentStr = commentStr.trim();
              }else {
                  commentStr = null;
              }

              // Image posts send only the image fields; video posts also send the video path and
              // size.
              if(imageMode){
                  ServiceFactory.getInstance().getService(EssayApi.class)
                          .insert(commentStr,filebean.image,filebean.imageHeight,filebean.imageWidth)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new NetResultObserver<String>(this) {
                              @Override
                              public void onSuccess(String result) {
                                  onSubmitSuccess(result);
                              }

                              public void onSubmitSuccess(String result) {
                                  if (getSvProgressHud().isShowing()) {
                                      getSvProgressHud().dismiss();
                                  }
                                  ToastUtil.showLongToast(UploadCommentActivity.this,"发布动态成功,可在个人中心查看!");
                                  //发布动态成功,刷新圈子列表和相册的列表
                                  Rx2Bus.getInstance().post(new CommenUpdateEvent());
                                  Rx2Bus.getInstance().post(new GalleryUpdateEvent());
                                  // A post finishes the screen right after the toast and events,
                                  // with no confirm dialog as in task mode.
                                  finish();
                              }
                          });
              }else {
                  ServiceFactory.getInstance().getService(EssayApi.class)
                          .insert(commentStr,filebean.image,filebean.imageHeight,filebean.imageWidth,filebean.video,filebean.videoHeight,filebean.videoWidth)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(new NetResultObserver<String>(this) {
                              @Override
                              public void onSuccess(String result) {
                                  onSubmitSuccess(result);
                              }


                              @Override
                              public void onFault(NetException e) {
                                  super.onFault(e);
                              }

                              public void onSubmitSuccess(String result) {
                                  if (getSvProgressHud().isShowing()) {
                                      getSvProgressHud().dismiss();
                                  }
                                  ToastUtil.showLongToast(UploadCommentActivity.this,"发布动态成功,可在个人中心查看!");
                                  //发布动态成功,刷新圈子列表和相册的列表
                                  Rx2Bus.getInstance().post(new CommenUpdateEvent());
                                  Rx2Bus.getInstance().post(new GalleryUpdateEvent());
                                  finish();
                              }
                          });
              }

          }

    }

    /**
     * 提交任务
     * @param filebean
     */
    private void submitTask(UploadFilebean filebean){
            // A null filebean does nothing. Image answers send the image fields with taskId, and
            // video answers add the video fields. Each observer later dismisses the HUD and shows
            // the confirm dialog.
            if(filebean!=null){
                if(imageMode){
                    //图片上传，参数不一样
                    ServiceFactory.getInstance().getService(TaskApi.class)
                            .insertTaskAnswer(filebean.image,filebean.imageHeight,filebean.imageWidth,taskId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmitTaskImageObserver(this,this));
                }else {
                    //视频参数不一样
                    ServiceFactory.getInstance().getService(TaskApi.class)
                            .insertVideoTaskAnswer(filebean.image,filebean.imageHeight,filebean.imageWidth,taskId,filebean.video,filebean.videoHeight,filebean.videoWidth)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmitTaskVideoObserver(this,this));
                }

            }
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(thumbnailDisposable != null){
            // Disposing stops a pending thumbnail from being loaded into a view of the destroyed
            // activity.
            thumbnailDisposable.dispose();
        }
        if(videoThumbnail != null){
            // recycle frees the pixel memory; setting the field to null keeps later reads from
            // touching a recycled bitmap.
            videoThumbnail.recycle();
            videoThumbnail = null;
        }
    }






    /**
     * Opens comment mode: no task id is put, so init reads null.
     */
    public static void startUploadCommentActivity(Context context,boolean imageMode,String path){
        Intent intent = new Intent(context, UploadCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IntentKeys.uploadTypeKey, imageMode);
        bundle.putString(IntentKeys.pathKey, path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Opens task mode only when taskId is non-empty; a null or empty id still gives comment mode.
     */
    public static void startUploadCommentActivity(Context context,boolean imageMode,String path,String taskId){
        Intent intent = new Intent(context, UploadCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IntentKeys.uploadTypeKey, imageMode);
        bundle.putString(IntentKeys.pathKey, path);
        bundle.putString(IntentKeys.taskIdKey, taskId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
