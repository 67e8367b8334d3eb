/*
 * Plays one video full screen over an optional cover image, with tap-to-pause, an optional loop
 * and a close button. A static starter packs the path and size, and optionally the cover URL and
 * loop flag, into extras. init() reads them, loadCover() shows the cover, then setupVideoPlayer()
 * picks fit or fill scaling, adds an IjkVideoView to the container and starts it. The view's
 * click-pause flag is shared state that keeps onResume() from restarting a video that a tap or a
 * finished non-looping run paused.
 */
package com.valdavel.secretarea.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PreviewVideoActivity extends BaseActivity {
    static {
        /* set up media player */
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.pv_content_image)
    ImageView mPrewImage;
    /**
     * Created in code by setupVideoPlayer() and stays null if init() returned early; the lifecycle
     * methods and the pause cases check for that.
     */
    IjkVideoView videoView;
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    private boolean loop;
    private String coverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_preview_video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when playback was not stopped by a tap or by a non-looping completion,
        // since both of those set click-pause.
        if (videoView != null && !videoView.getClickPause()) {
            videoView.start();
        }
    }

    @Override
    public void init() {
        Bundle data = this.getIntent().getExtras();
        if (data == null) {
            return;
        }
        videoPath = data.getString(IntentKeys.pathAltKey);
        videoWidth = data.getInt(IntentKeys.widthKey);
        videoHeight = data.getInt(IntentKeys.heightKey);
        // The shorter starter stores no loop flag, so loop is false and coverUrl is null, and no
        // cover is loaded.
        loop = data.getBoolean(IntentKeys.loopKey, false);
        coverUrl = data.getString(IntentKeys.imagePathKey);
        loadCover();
    }

    private void loadCover() {
        if (!StringUtils.isEmpty(coverUrl)) {
            ImageLoader2.builder().withUrl(coverUrl).withContext(this).withTarget(mPrewImage).build().display();
        }
        setupVideoPlayer();
    }

    private void setupVideoPlayer() {
        videoView = IjkVideoView.newInstance(this);
        // The threshold height is the screen width plus half the spare height. On a 1080x1920
        // screen that is 420 + 1080 = 1500, so exactRatio = 1500 / 1920 ≈ 0.78.
        int height = (ScreenUtil.getScreenHeight() - ScreenUtil.getScreenWidth()) / 2 + ScreenUtil.getScreenWidth();
        double exactRatio = (1.0f * height) / ScreenUtil.getScreenHeight();
        // A 1920x1080 video (≈ 1.78) is wider than the threshold and is fitted, while a 720x1280
        // one (0.5625) is cropped to fill. With height 0 and width above 0 the ratio is infinite
        // and the video fits; with both 0 it is NaN, the comparison is false, and the video fills.
        double ratio = (1.0 * videoWidth) / videoHeight;
        if (ratio > exactRatio) {
            videoView.setAspectFit();
            // The cover gets the matching scale type so it lines up with the video frame until it
            // is hidden.
            mPrewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            videoView.setAspectFill();
            mPrewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        videoView.setVideoPath(videoPath);
        mFlContainer.removeAllViews();
        mFlContainer.addView(videoView);
        videoView.start();
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The cover stays visible until the player reports it is prepared, then disappears
                // after a 200 ms delay.
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.hide(mPrewImage);
                    }
                }, 200L);
            }
        });
        setupCompletionListener();
    }

    private void setupCompletionListener() {
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // With loop set, completion restarts playback. Otherwise the pause icon shows and
                // click-pause is set so that onResume() will not restart the video.
                if (loop) {
                    videoView.start();
                } else {
                    ViewUtil.show(mIvPause);
                    videoView.setClickPause(true);
                }
            }
        });
    }

    @OnClick
    void click(View view) {
        switch (view.getId()) {
            // Tapping the pause icon resumes playback and clears click-pause.
            case R.id.iv_pause:
                if (videoView != null) {
                    ViewUtil.hide(mIvPause);
                    videoView.start();
                    videoView.setClickPause(false);
                }
                break;
            case R.id.view_pause:
                // The overlay toggles playback. When the pause icon is gone, it pauses and shows
                // the icon; otherwise it behaves like tapping the icon.
                if (videoView != null && mIvPause.getVisibility() == View.GONE) {
                    videoView.pause();
                    videoView.setClickPause(true);
                    ViewUtil.show(mIvPause);
                } else if (videoView != null) {
                    ViewUtil.hide(mIvPause);
                    videoView.start();
                    videoView.setClickPause(false);
                }
                break;
            case R.id.iv_preview_close:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pauses without setting click-pause, so onResume() starts playback again.
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Stops playback and then releases the player when the activity goes away.
            videoView.stopPlayback();
            videoView.release(true);
        }
    }

    public static void startVideoPreViewActivity(Context context, String videoPath, int videoWidth, int videoHeight) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.pathAltKey, videoPath);
        bundle.putInt(IntentKeys.widthKey, videoWidth);
        bundle.putInt(IntentKeys.heightKey, videoHeight);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The fuller starter; the shorter one above leaves out the cover and loop extras.
     */
    public static void startVideoPreViewActivity(Context context, String videoPath, String coverImage, int videoWidth, int videoHeight, boolean loop) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.pathAltKey, videoPath);
        bundle.putInt(IntentKeys.widthKey, videoWidth);
        bundle.putInt(IntentKeys.heightKey, videoHeight);
        bundle.putBoolean(IntentKeys.loopKey, loop);
        bundle.putString(IntentKeys.imagePathKey, coverImage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
