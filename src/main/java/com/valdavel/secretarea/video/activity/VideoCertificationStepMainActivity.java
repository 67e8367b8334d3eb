/*
 * Lets the user pick one video from the gallery, shows a rounded thumbnail for it, uploads it, and
 * then submits the uploaded result as the certification video. Selecting a video sets videoPath,
 * reveals the delete icon and enables commit. generateThumbnail builds the bitmap off the main
 * thread and displays it, while resetVideoSelection reverts the image, icon and button on delete
 * or on thumbnail failure. Commit starts the file upload with an UploadCallbackAdapter, whose
 * onFinish calls submitCertification on success. That call saves the video on the server, posts
 * the thumbnail on the event bus and closes the screen.
 */
package com.valdavel.secretarea.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.HostVideoApi;
import com.valdavel.secretarea.bean.UploadFilebean;
import com.valdavel.secretarea.comment.upload.UploadCallback;
import com.valdavel.secretarea.comment.upload.UploadFileService;
import com.valdavel.secretarea.event.CertificVideoSuccessEvent;
import com.valdavel.secretarea.gallery.activity.MutilGalleryActivity;
import com.valdavel.secretarea.mine.listener.TagsSelectListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoCertificationStepMainActivity extends BaseActivity {

    @BindView(R.id.iv_certification)
    ImageView mIvCertification;
    @BindView(R.id.iv_certific_delete)
    ImageView mIvCertificDelete;
    @BindView(R.id.tv_certification_commit)
    TextView mCommit;
    /**
     * Path of the chosen video, set on selection and read both for the preview launch and for the
     * upload.
     */
    private String videoPath;
    /**
     * Bitmap made during thumbnail generation; its size feeds the preview launch, and onDestroy
     * recycles it unless a successful submit has handed it to the event.
     */
    private Bitmap thumbnail;
    /**
     * Subscription for the thumbnail job, kept so onDestroy can cancel work that is still running.
     */
    private Disposable thumbnailDisposable;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_certification_step_main);
    }

    @Override
    public void init() {
        ImageLoader2.builder()
                .withResource(R.mipmap.icon_certification_video)
                .withTarget(mIvCertification)
                .withPlaceholder(R.mipmap.icon_certification_video)
                .withContext(this).build().display();

    }


    /**
     * 打开图库选择视频
     */
    private void openGallery() {
        MutilGalleryActivity.startGalleryActivity(this, new TagsSelectListener() {
            @Override
            public void onTagsSelected(ArrayList<String> selectedTags) {
                // Only the first selected path is used; when nothing comes back, the current
                // selection is left as it is.
                if (CollectionUtils.isNotEmpty(selectedTags)) {
                    onVideoSelected(selectedTags.get(0));
                }
            }
        });

    }

    private void onVideoSelected(String path) {
        videoPath = path;
        ViewUtil.show(mIvCertificDelete);
        generateThumbnail(path);
        // Commit is enabled before the thumbnail finishes, and if generation fails onError resets
        // and disables it again.
        ViewUtil.setEnabledSafe(mCommit, true);

    }

    private void generateThumbnail(String videoPath) {
        // The mapping runs on an io thread and results arrive on the main thread, because both
        // showThumbnail and resetVideoSelection touch views.
        Observable.just(videoPath).map(new Function<String, byte[]>() {
            @Override
            public byte[] apply(String s) throws Exception {
                // If the platform returns no thumbnail, the compress call throws and the stream
                // reports onError instead of onNext.
                thumbnail = ThumbnailUtils.createVideoThumbnail(s, MediaStore.Video.Thumbnails.MINI_KIND);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value 100 has no effect here; the encoded bytes
                // are what Glide later decodes.
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bitmapBytes = baos.toByteArray();
                String bitmapBase64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                return Base64.decode(bitmapBase64,  Base64.DEFAULT);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        thumbnailDisposable = d;
                    }

                    @Override
                    public void onNext(byte[] bitmap) {
                        showThumbnail(bitmap);
                    }

                    @Override
                    public void onError(Throwable t) {
                        resetVideoSelection();
                        ToastUtil.showLongToastDefault("视频缩略图生成失败,请重新选择");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showThumbnail(byte[] bitmap) {
        // Glide decodes the byte array, crops it to fill the view, then rounds the corners with a
        // 16-pixel radius and no margin.
        Glide.with(this).load(bitmap).transform(new CenterCrop(),
                new RoundedCornersTransformation(16, 0))
                .into(mIvCertification);
    }


    private void resetVideoSelection() {
        ImageLoader2.builder()
                .withResource(R.mipmap.icon_certification_video)
                .withTarget(mIvCertification)
                .withPlaceholder(R.mipmap.icon_certification_video)
                .withContext(this).build().display();
        ViewUtil.hide(mIvCertificDelete);
        ViewUtil.setEnabledSafe(mCommit, false);
    }

    /**
     * 上传视频
     */
    public void startUploadCertificVideo() {
        // Guards direct calls as well as the commit button: a null or empty path shows a toast and
        // starts no upload.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.showLongToastDefault("认证视频不能为空!");
            return;
        }
        UploadFilebean uploadFilebean = new UploadFilebean();
        uploadFilebean.setImage(false);
        uploadFilebean.setVideo(videoPath);
        // The upload service gets a callback that holds this activity only weakly, so a long
        // upload cannot keep a closed screen in memory.
        UploadFileService.start2(this, uploadFilebean, new UploadCallbackAdapter(this));

    }


    @OnClick({R.id.iv_certification, R.id.iv_certific_delete, R.id.tv_certification_commit})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_certification:
                // A visible delete icon marks that a video is selected, so a tap previews that
                // video instead of reopening the gallery.
                if (mIvCertificDelete.getVisibility() == View.VISIBLE) {
                    if (thumbnail != null) {
                        LocalPrewCertificActivity.startVideoPreViewActivity(this, videoPath, thumbnail.getWidth(), thumbnail.getHeight());
                    } else {
                        // When no bitmap exists yet, for example while generation is still
                        // running, 1 by 1 is passed as the preview size.
                        LocalPrewCertificActivity.startVideoPreViewActivity(this, videoPath, 1, 1);
                    }
                } else {
                    openGallery();
                }
                break;
            case R.id.iv_certific_delete:
                resetVideoSelection();
                break;
            case R.id.tv_certification_commit:
                startUploadCertificVideo();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // The thumbnail job is cancelled before teardown so its callbacks do not reach destroyed
        // views.
        if (thumbnailDisposable != null && !thumbnailDisposable.isDisposed()) {
            thumbnailDisposable.dispose();
        }
        super.onDestroy();
        // The bitmap is recycled only if it was not handed off; after a successful submit this
        // field is null and the event's receivers hold the bitmap.
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
    }

    /**
     * 提交认证
     */
    private void submitCertification(final UploadFilebean bean) {
        // A null bean skips the request entirely and leaves any progress indicator as it was.
        if (bean != null) {
            ServiceFactory.getInstance().getService(HostVideoApi.class)
                    .saveHostVideo(bean.video, bean.image, bean.imageWidth, bean.imageHeight)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetResultObserver<String>(this) {
                        @Override
                        public void onSuccess(String o) {
                            // Closes the progress indicator that the upload callback's onStart
                            // opened, once the save has succeeded.
                            if (getSvProgressHud().isShowing()) {
                                getSvProgressHud().dismiss();
                            }
                            //提交成功,通知更新信息
                            Rx2Bus.getInstance().post(new CertificVideoSuccessEvent(thumbnail));
                            // Clearing the field hands the bitmap over to the event, so onDestroy
                            // does not recycle it while a receiver may still use it.
                            thumbnail = null;
                            finish();
                        }

                        @Override
                        public void onFault(NetException e) {
                            // Failure handling is left to NetResultObserver; since the screen does
                            // not finish, the user can commit again.
                            super.onFault(e);
                        }
                    });
        }
    }

    /**
     * A static class with a weak reference keeps a pending upload from holding the activity, and
     * each callback checks that the activity is still alive before using it.
     */
    static class UploadCallbackAdapter implements UploadCallback {
        private WeakReference<VideoCertificationStepMainActivity> activityRef;

        public UploadCallbackAdapter(VideoCertificationStepMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            // The progress indicator is shown through HandlerUtils.post rather than directly
            // inside the callback.
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (activityRef != null
                            && activityRef.get() != null
                            && !activityRef.get().isFinishing()
                            && !activityRef.get().isDestroyed()) {
                        activityRef.get().getSvProgressHud().showWithStatus("上传中,请稍候...");
                    }
                }
            });

        }

        @Override
        public void onProgress(double progress, int preProgress) {

        }

        @Override
        public void onFinish(boolean success, UploadFilebean filebean, boolean cancel) {
            if (activityRef != null
                    && activityRef.get() != null
                    && !activityRef.get().isFinishing()
                    && !activityRef.get().isDestroyed()) {
                // Cancel is checked before success, so a cancelled upload only closes the progress
                // indicator even when success is also set.
                if (cancel) {
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activityRef.get().getSvProgressHud().isShowing()) {
                                activityRef.get().getSvProgressHud().dismiss();
                            }
                        }
                    });

                } else if (success) {
                    // Only a successful upload continues to the save request, passing along the
                    // bean that the upload service returned.
                    activityRef.get().submitCertification(filebean);
                } else {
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

    /**
     * Passes no extras, so every launch starts with no video selected.
     */
    public static void startCertificActivity(Context context) {
        Intent intent = new Intent(context, VideoCertificationStepMainActivity.class);
        context.startActivity(intent);
    }
}
