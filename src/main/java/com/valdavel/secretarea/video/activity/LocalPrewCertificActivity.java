/*
 * Plays a local video file full screen in a loop, with pause and back controls.
 * startVideoPreViewActivity puts the path, width and height into the intent; init reads them, and
 * setupPlayer builds an IjkVideoView, picks fit or fill from the size and starts it. onPause
 * pauses the player, and onResume restarts it unless the user paused it by tap, a state kept in
 * the view's click-pause flag.
 */
package com.valdavel.secretarea.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LocalPrewCertificActivity extends BaseActivity {


    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    IjkVideoView videoView;

    /**
     * Read from the extras; a missing key reads as 0.
     */
    private int videoHeight;
    private int videoWidth;
    private String videoPath;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_local_prew_certific);
    }

    /**
     * Restarts at once, with no delay, unless the pause came from a tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && !videoView.getClickPause()) {
            videoView.start();
        }
    }

    /**
     * Without extras it shows a toast and finishes without creating a player.
     */
    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoPath = bundle.getString(IntentKeys.pathAltKey);
            videoWidth = bundle.getInt(IntentKeys.widthKey);
            videoHeight = bundle.getInt(IntentKeys.heightKey);
            loadVideo();
        } else {
            ToastUtil.showLongToastDefault("视频错误,请稍后重试!");
            finish();
        }
    }

    private void loadVideo(){
        setupPlayer();
    }

    /**
     * Uses the same threshold as the remote preview, about (W+H)/(2W). A width and height of 0
     * give 0.0/0 = NaN, which fails the > test and picks fill; a height of 0 with a positive width
     * gives Infinity and picks fit.
     */
    private void setupPlayer(){
        videoView = IjkVideoView.newInstance(this);
        double srceenScaleHeight = ((ScreenUtil.getScreenWidth() - ScreenUtil.getScreenHeight())/2 + ScreenUtil.getScreenHeight())*1.0f/ScreenUtil.getScreenWidth();
        double ratio = (videoWidth*1.0)/videoHeight;
        if(ratio>srceenScaleHeight){
            videoView.setAspectFit();
        }else{
            videoView.setAspectFill();
        }
        // The path goes to the player as given, not through a cache proxy.
        videoView.setVideoPath(videoPath);
        mFlContainer.removeAllViews();
        mFlContainer.addView(videoView);
        videoView.start();
        setupCompletionListener();
    }

    private void setupCompletionListener(){
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                videoView.start();
            }
        });
    }

    /**
     * view_pause toggles on the pause icon's visibility, while iv_pause always resumes; unlike the
     * remote preview there is no readiness check or tap window here.
     */
    @OnClick({R.id.iv_pause, R.id.view_pause,R.id.iv_edit_back})
    void click(View v){
        switch (v.getId()){
            case R.id.iv_edit_back:
                finish();
                break;
            case R.id.view_pause:{
                if(videoView!=null&&mIvPause.getVisibility()== View.GONE){
                    videoView.pause();
                    videoView.setClickPause(true);
                    ViewUtil.show(mIvPause);
                }else if(videoView!=null){
                    ViewUtil.hide(mIvPause);
                    videoView.start();
                    videoView.setClickPause(false);
                }
            }
            break;
            case R.id.iv_pause:{
                if(videoView!=null){
                    ViewUtil.hide(mIvPause);
                    videoView.start();
                    videoView.setClickPause(false);
                }
            }

            break;
        }
    }

    /**
     * Stops and releases the native player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    static{
        // Loads the ijkplayer native libraries when the class loads, before setupPlayer creates a
        // view.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * The keys match those that init reads back.
     */
    public static void startVideoPreViewActivity(Context context,String videoPath,int videoWidth,int videoHeight){
        Intent intent = new Intent(context, LocalPrewCertificActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.pathAltKey,videoPath);
        bundle.putInt(IntentKeys.widthKey,videoWidth);
        bundle.putInt(IntentKeys.heightKey,videoHeight);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
