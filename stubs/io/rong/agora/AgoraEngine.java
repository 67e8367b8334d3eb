// Stand-in for the call kit's AgoraEngine (the video engine wrapper): a device-free engine that keeps its
// settings; the renderer view is a plain SurfaceView and no camera is opened.
package io.rong.agora;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;

public class AgoraEngine {
    private Context context;
    private int videoProfile;
    private int minBitRate;
    private int maxBitRate;
    private boolean videoEnabled;
    private SurfaceView localView;
    private boolean previewing;
    private boolean frontCamera = true;
    private BeautyOptions beautyOptions;

    public void setVideoProfile(int profile) {
        videoProfile = profile;
    }

    public void setVideoBitRate(int minBitRate, int maxBitRate) {
        this.minBitRate = minBitRate;
        this.maxBitRate = maxBitRate;
    }

    public void create(Context context, String appId, Object eventHandler) {
        this.context = context.getApplicationContext();
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public SurfaceView createRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void setupLocalVideo(SurfaceView view) {
        localView = view;
    }

    /** Previewing needs video enabled and a local view. */
    public void startPreview() {
        previewing = videoEnabled && localView != null;
    }

    public void stopPreview() {
        previewing = false;
    }

    /** Lets go of the local view; a destroyed engine is not used again. */
    public void destroy() {
        previewing = false;
        localView = null;
    }

    public void setBeautyEffectOptions(BeautyOptions options) {
        beautyOptions = options;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }
}
