/*
 * Shows a full-screen preview of one uploaded video, or only its cover image when there is no
 * second video URL. The screen shows the uploader's avatar, name and per-minute price, and has
 * controls to pause, report or hide the video and to start a video call. startPreviewActivity
 * packs a HostVideoBean into the intent, init reads it back, and bindData drives setupPlayer.
 * setupPlayer builds the IjkVideoView, wires its prepared, error and completion listeners and
 * schedules the guide overlay. The lifecycle methods and togglePause share videoPrepared,
 * activityPaused, lastClickTime and the view's click-pause flag, so a pause the user made survives
 * onResume and rapid taps are dropped.
 */
package com.valdavel.secretarea.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.HostVideoApi;
import com.valdavel.secretarea.bean.CertificVideoDetailBean;
import com.valdavel.secretarea.bean.HostVideoBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.ForbidVideoEvent;
import com.valdavel.secretarea.mine.listener.ConfirmCancelListener;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.mine.activity.ReportActivity;
import com.valdavel.secretarea.mine.popwindow.ReportPopWindow;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.utils.VideoCacheHolder;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongChatPublicImpl;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CertificPrewActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.pv_content_image)
    ImageView mPvImage;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_video_price)
    TextView mTvVideoPrice;
    @BindView(R.id.tv_video_desc)
    TextView mTvVideoDesc;
    @BindView(R.id.iv_top_advice)
    ImageView mIvTopAdvice;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    /**
     * Null when the bean has no second video URL; the lifecycle and tap handlers check for that
     * before using it.
     */
    IjkVideoView videoView;
    /**
     * Set once the player reports prepared; until then togglePause ignores every tap.
     */
    private boolean videoPrepared = false;
    /**
     * Set in onPause and cleared in onResume, so the delayed start posted by onResume does nothing
     * if the screen was left again within 500 ms.
     */
    private boolean activityPaused = false;
    /**
     * Time of the last accepted pause tap; it starts at creation time, so togglePause ignores taps
     * during the first second on screen.
     */
    private long lastClickTime = System.currentTimeMillis();
    private ReportPopWindow reportPopup;
    HostVideoBean videoBean;
    CommonDialog errorDialog;

    static {
        // Runs once when the class loads, before setupPlayer can create any IjkVideoView.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_certific_prew);
    }

    /**
     * Restarts playback 500 ms after resuming unless the user paused it by tap; the activityPaused
     * check inside the runnable covers leaving again before the delay ends, and stamping
     * lastClickTime makes togglePause ignore taps for the next second.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityPaused = false;
        if (videoView != null && !videoView.getClickPause()) {
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activityPaused) {
                        return;
                    }
                    videoView.start();
                    lastClickTime = System.currentTimeMillis();
                }
            }, 500l);
        }
    }

    /**
     * Missing extras or a missing Parcelable under IntentKeys.certificKey both end in a toast and
     * finish, and no data is bound.
     */
    @Override
    public void init() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            ToastUtil.showLongToastDefault("视频错误,请稍后重试!");
            finish();
        } else {
            videoBean = getIntent().getExtras().getParcelable(IntentKeys.certificKey);
            if (videoBean == null) {
                ToastUtil.showLongToastDefault("视频错误,请稍后重试!");
                finish();
                return;
            }
            bindData();
        }
    }

    /**
     * Fetches the detail for the video id on the io scheduler and handles it on the main thread;
     * only a successful result reaches showVideoPrice.
     */
    private void requestVideoDetail() {
        ServiceFactory.getInstance().getService(HostVideoApi.class).getVideoDetail(videoBean.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<CertificVideoDetailBean>(this) {

                    @Override
                    public void onSuccess(CertificVideoDetailBean datas) {
                        showVideoPrice(datas);
                    }
                });

    }

    /**
     * An empty detail or price leaves the label as bindData set it; otherwise the label is shown
     * again, even if bindData hid it, and a price of "30" becomes "30" plus the per-minute suffix.
     */
    private void showVideoPrice(CertificVideoDetailBean datas) {
        if (datas == null || StringUtils.isEmpty(datas.getPrice())) {
            return;
        }
        // The view binding's unbind nulls mTvVideoPrice, so this check skips the update if the
        // response arrives after that.
        if (mTvVideoPrice != null) {
            ViewUtil.show(mTvVideoPrice);
            mTvVideoPrice.setText(datas.getPrice() + "钻/分钟");
        }
    }

    /**
     * setupPlayer runs first so the cover and player exist before the labels are filled; the
     * avatar loads only when a second video URL is present, the same condition under which
     * setupPlayer creates a player.
     */
    private void bindData() {
        setupPlayer();
        if (!StringUtils.isEmpty(videoBean.getVideoSecondUrl())) {
            ImageLoader2.builder().withTarget(mCivAvatar).withContext(this).withUrl(videoBean.getHeadUrl()).withPlaceholder(R.drawable.bg_def_avatar).build().display();
        }
        mTvName.setText(StringUtils.defaultIfEmpty(videoBean.getNickname(), ""));
        // An empty bean price hides the label; requestVideoDetail can still show it later.
        if (StringUtils.isEmpty(videoBean.getPrice())) {
            ViewUtil.hide(mTvVideoPrice);
        } else {
            mTvVideoPrice.setText(videoBean.getPrice() + "钻/分钟");
        }
        // A release_auth config value of true hides the bottom bar and skips the detail request;
        // null or false keeps the bar and refreshes the price from the server. showGuide also
        // checks this bar's visibility.
        if (ConfigFacade.getValue("release_auth") != null && (Boolean) ConfigFacade.getValue("release_auth")) {
            ViewUtil.hide(mRlBottom);
        } else {
            requestVideoDetail();
        }
    }

    /**
     * Without a second video URL only the cover image is scaled and loaded, and no player is
     * created.
     */
    private void setupPlayer() {
        if (StringUtils.isEmpty(videoBean.getVideoSecondUrl())) {
            // The threshold is about (W+H)/(2W): on a 1080x1920 screen, (1080-1920)/2 = -420, plus
            // 1920 = 1500, and divided by 1080 that is about 1.39.
            double srceenScaleHeight = ((ScreenUtil.getScreenWidth() - ScreenUtil.getScreenHeight()) / 2 + ScreenUtil.getScreenHeight()) * 1.0f / ScreenUtil.getScreenWidth();
            // A cover wider than the threshold, e.g. 1920x1080 (ratio 1.78 > 1.39), is fitted
            // whole, while a portrait 720x1280 (0.56) is center-cropped. A zero height gives
            // Infinity, which picks fit; if both sizes are zero the result is NaN, which fails the
            // test and picks crop.
            double ratio = (videoBean.getImageWidth() * 1.0) / videoBean.getImageHeight();
            if (ratio > srceenScaleHeight) {
                mPvImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                mPvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (!StringUtils.isEmpty(videoBean.getImageUrl())) {
                ImageLoader2.builder().withTarget(mPvImage).withUrl(videoBean.getImageUrl()).withContext(this).build().display();
            }
            return;
        }
        videoView = IjkVideoView.newInstance(this);
        double srceenScaleHeight = ((ScreenUtil.getScreenWidth() - ScreenUtil.getScreenHeight()) / 2 + ScreenUtil.getScreenHeight()) * 1.0f / ScreenUtil.getScreenWidth();
        double ratio = (videoBean.getImageWidth() * 1.0) / videoBean.getImageHeight();
        // Same threshold and ratio as the image-only branch; the player's aspect mode is matched
        // to the cover's scale type.
        if (ratio > srceenScaleHeight) {
            videoView.setAspectFit();
            mPvImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            videoView.setAspectFill();
            mPvImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (!StringUtils.isEmpty(videoBean.getImageUrl())) {
            ImageLoader2.builder().withTarget(mPvImage).withUrl(videoBean.getImageUrl()).withContext(this).build().display();
        }
        // The first video URL is what plays, routed through resolveVideoPath; the second URL only
        // decides whether a player is built.
        videoView.setVideoPath(resolveVideoPath(videoBean.getVideoFirstUrl()));
        // removeAllViews leaves the player as the container's only child.
        mFlContainer.removeAllViews();
        mFlContainer.addView(videoView);
        videoView.start();
        // Marks the player ready for togglePause and hides the cover 200 ms after preparation, so
        // the cover stays over the player until then.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                videoPrepared = true;
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.hide(mPvImage);
                    }
                }, 200l);
            }
        });
        // Every playback error opens the retry dialog; returning true reports the error to the
        // player as handled.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                showErrorDialog();
                return true;
            }
        });
        // Completion restarts playback, so the video loops.
        setupCompletionListener();
        // The guide is scheduled only on this branch, 1 s after setup, so previews with only an
        // image never show it.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 1000);
    }

    /**
     * Builds the dialog on the first call. Its refresh button pauses, reloads the same proxied
     * first URL, starts again and dismisses the dialog. Later calls only show the dialog again if
     * it is hidden, so a second error while it is showing does nothing.
     */
    private void showErrorDialog() {
        if (errorDialog == null) {
            errorDialog = new CommonDialog.Builder(this)
                    .setLayoutId(R.layout.dialog_certific_error)
                    .build();
            errorDialog.setOnClickListener(R.id.tv_refresh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView != null) {
                        videoView.pause();
                        videoView.setVideoPath(resolveVideoPath(videoBean.getVideoFirstUrl()));
                        videoView.start();
                    }
                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }
                }
            });
        }
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private void setupCompletionListener() {
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                videoView.start();
            }
        });
    }

    /**
     * Creates the popup on first use with type 2: confirm opens the report screen for the
     * uploader's user id, and cancel hides the video through forbidVideo. The popup drops below
     * the anchor, raised by 30 px.
     */
    private void showReportMenu(View iv) {
        if (reportPopup == null) {
            reportPopup = ReportPopWindow.createPopWindow(this, 2, new ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    ReportActivity.startReportActivity(CertificPrewActivity.this, videoBean.getUserId());
                }

                @Override
                public void onCancel() {
                    forbidVideo();
                }
            });
        }
        reportPopup.showAsDropDown(iv, 0, -30);
    }

    /**
     * Shows a progress HUD as soon as the request is subscribed. On success the HUD is swapped for
     * a success message, and a ForbidVideoEvent carrying this bean is posted on Rx2Bus for other
     * subscribers.
     */
    private void forbidVideo() {
        ServiceFactory.getInstance().getService(HostVideoApi.class).forbidVideo(videoBean.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("屏蔽中,请稍候...");
                    }
                })
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String datas) {
                        getSvProgressHud().dismissImmediately();
                        getSvProgressHud().showSuccessWithStatus("屏蔽成功");
                        Rx2Bus.getInstance().post(new ForbidVideoEvent(videoBean));
                    }
                });
    }

    /**
     * Every video path goes through the proxy from VideoCacheHolder, so the player receives the
     * proxy's URL in place of the remote one.
     */
    private String resolveVideoPath(String videoUrl) {
        return VideoCacheHolder.getProxy(this).getProxyUrl(videoUrl);
    }

    /**
     * view_pause and iv_pause share togglePause; the call button starts a video call to the
     * uploader through RongChatPublicImpl with the tag "PersonWindow".
     */
    @OnClick({R.id.iv_pause, R.id.view_pause, R.id.iv_edit_back, R.id.ll_start_video, R.id.iv_top_advice, R.id.civ_avatar})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
            case R.id.iv_top_advice:
                showReportMenu(mIvTopAdvice);
                break;
            case R.id.view_pause:
            case R.id.iv_pause:
                togglePause();
                break;
            case R.id.civ_avatar:
                PersonCenterActivity.startPersonCenterActivity(this, videoBean.getUserId(), 0);
                break;
            case R.id.ll_start_video:
                RongChatPublicImpl.getInstance().startCall(this, videoBean.getUserId(), "PersonWindow", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                break;
        }

    }

    /**
     * A lastClickTime of 0, set by onStop, accepts the tap outright. Otherwise a tap 600 ms after
     * the last accepted one returns early, while one at 1200 ms is accepted and becomes the new
     * reference.
     */
    private void togglePause() {
        if (!videoPrepared) {
            return;
        }
        // ignore taps that follow the previous one within a second
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        // Pauses only when the pause icon is GONE and the player is playing; every other case,
        // including an icon left showing, resumes. setClickPause records a user pause, so onResume
        // does not restart it.
        if (videoView != null && mIvPause.getVisibility() == View.GONE && videoView.isPlaying()) {
            ViewUtil.show(mIvPause);
            videoView.pause();
            videoView.setClickPause(true);
        } else if (videoView != null) {
            ViewUtil.hide(mIvPause);
            videoView.start();
            videoView.setClickPause(false);
        }
    }

    /**
     * Returns early when the bound views are cleared or the bottom bar is GONE. Otherwise it
     * builds two NewbieGuide pages with alwaysShow(false) under the label "certific". The first
     * page highlights the description with the step-2 layout above it, shifted by 30 dp through
     * marginInfo.a. The second highlights the avatar with the step-1 layout below it and can be
     * dismissed by tapping anywhere.
     */
    private void showGuide() {
        if (mTvVideoDesc == null || mCivAvatar == null || mRlBottom.getVisibility() == View.GONE) {
            return;
        }
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.anim_guide_show);
        Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.anim_guide_hide);
        com.app.hubert.guide.NewbieGuide.with(this).setLabel("certific").alwaysShow(false)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(mTvVideoDesc, new com.app.hubert.guide.model.RelativeGuide(R.layout.layout_certific_guide_step2, Gravity.TOP, ScreenUtil.dpToPx(14)) {
                            @Override
                            protected void offsetMargin(com.app.hubert.guide.model.RelativeGuide.MarginInfo marginInfo, ViewGroup container, View targetView) {
                                marginInfo.a -= ScreenUtil.dpToPx(30);
                            }
                        })
                        .setBackgroundColor(getResources().getColor(R.color.color_060709_0))
                        .b(anim2)
                        .a(anim1)
                )
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(mCivAvatar, new com.app.hubert.guide.model.RelativeGuide(R.layout.layout_certific_guide_step1, Gravity.BOTTOM, ScreenUtil.dpToPx(10)) {
                            @Override
                            protected void offsetMargin(com.app.hubert.guide.model.RelativeGuide.MarginInfo marginInfo, ViewGroup container, View targetView) {
                                marginInfo.a -= ScreenUtil.dpToPx(10);
                            }
                        })
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.color_060709_0))
                        .b(anim2)
                        .a(anim1)
                )
                .a();
    }

    /**
     * Sets the flag before pausing, so the runnable posted by onResume sees it and skips its
     * start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityPaused = true;
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Resetting lastClickTime to 0 lets the next tap pass togglePause's window, unless onResume's
     * delayed start stamps a new time first.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
            lastClickTime = 0;
        }
    }

    /**
     * Stops and releases the native player, if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
    }

    /**
     * The bean goes in as a Parcelable under IntentKeys.certificKey, the key init reads back.
     */
    public static void startPreviewActivity(Context context, HostVideoBean videoBean) {
        Intent intent = new Intent(context, CertificPrewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.certificKey, videoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean supportGiftAnim() {
        return true;
    }

}
