/*
 * Wraps an IjkMediaPlayer in a FrameLayout that holds one render view. Two fields split the state:
 * currentState tracks what the player is doing, and targetState records what the caller last asked
 * for, so a start() issued while preparing is carried out in onPrepared. Surfaces appear and
 * disappear through the render view's callbacks, and each change goes through bindDisplay, which
 * hands the current surface or null to the player. onMeasure sizes the render view from the video
 * dimensions read in onPrepared.
 */
package com.valdavel.secretarea.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于 IjkMediaPlayer 的视频播放控件：setVideoPath 打开播放器，准备好之后按目标状态播放或暂停。
 * 画面铺在 SurfaceView（render 1）或 TextureView（render 2，默认）上，按 fit / fill 缩放居中。
 */
public class IjkVideoView extends FrameLayout {
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Values shared by currentState and targetState; ERROR, IDLE and PREPARING block the direct
     * player calls in start and pause.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Reset to IDLE by release, and set to ERROR by any player error or failed open.
     */
    private int currentState = STATE_IDLE;
    /**
     * Kept across release(false) so that start() and onPrepared can carry out what the caller
     * asked for.
     */
    private int targetState = STATE_IDLE;
    private IMediaPlayer mediaPlayer;
    private String videoPath;
    private View renderView;
    /**
     * Non-null only while a SurfaceView's surface exists.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Wraps the TextureView's SurfaceTexture and is released when that texture is destroyed.
     */
    private Surface surface;
    /**
     * Zero until onPrepared reads them, which keeps onMeasure from resizing the render view.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * true: the whole video is shown inside the view (fit center); false: the video covers the
     * view and is cropped (center crop).
     */
    private boolean aspectFit = true;
    /**
     * Set when the user paused by tapping, so that lifecycle callbacks do not restart the video.
     */
    private boolean clickPause = false;

    /**
     * Caller listeners; in every callback except onInfo, the view updates its own state before
     * calling them.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A TextureView is the default render view.
        setRender(RENDER_TEXTURE_VIEW);
    }

    public static IjkVideoView newInstance(Context context) {
        IjkVideoView videoView = new IjkVideoView(context);
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return videoView;
    }

    public void setAspectFit() {
        aspectFit = true;
        // requestLayout makes onMeasure recompute the render view's size in the new mode.
        requestLayout();
    }

    public void setAspectFill() {
        aspectFit = false;
        requestLayout();
    }

    public void setClickPause(boolean clickPause) {
        // Stored here only for getClickPause; start and pause in this class do not read it.
        this.clickPause = clickPause;
    }

    public boolean getClickPause() {
        return clickPause;
    }

    /**
     * Replaces the render view; a playing player is moved onto the new surface.
     */
    public void setRender(int render) {
        // With an existing render view, both surface references are cleared and bindDisplay passes
        // null, so the player stops drawing to the old view. It is reattached when the new view's
        // surface becomes available.
        if (renderView != null) {
            removeView(renderView);
            surfaceHolder = null;
            surface = null;
            bindDisplay();
        }
        if (render == RENDER_SURFACE_VIEW) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Before this callback, a player on a SurfaceView has no display.
                    surfaceHolder = holder;
                    bindDisplay();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The player is detached as soon as the holder goes away.
                    surfaceHolder = null;
                    bindDisplay();
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // Each available texture gets a new Surface, which bindDisplay hands to the
                    // player.
                    surface = new Surface(texture);
                    bindDisplay();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    Surface oldSurface = surface;
                    surface = null;
                    // The player is detached before the old Surface is released, so it is never
                    // left pointing at a released Surface.
                    bindDisplay();
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        // Centered and match_parent until onMeasure gives it the video's proportions.
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void bindDisplay() {
        if (mediaPlayer == null) {
            return;
        }
        // SurfaceView goes through setDisplay with the holder and TextureView through setSurface;
        // either value may be null when no surface exists yet.
        if (renderView instanceof SurfaceView) {
            mediaPlayer.setDisplay(surfaceHolder);
        } else {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoPath(String path) {
        // Every call opens a new player for the path, releasing the previous one first.
        this.videoPath = path;
        openVideo();
    }

    private void openVideo() {
        // With no path, nothing opens. So start() before setVideoPath only records PLAYING, and
        // playback begins once the later setVideoPath finishes preparing.
        if (videoPath == null) {
            return;
        }
        // release(false) keeps targetState, so a pending start survives the reopen.
        release(false);
        try {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The video size is known only from here on, and requestLayout reruns
                    // onMeasure with it.
                    currentState = STATE_PREPARED;
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    requestLayout();
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(mp);
                    }
                    // Example: calling start() right after setVideoPath finds PREPARING, so
                    // start() only sets targetState, and this check then starts playback.
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    currentState = STATE_PLAYBACK_COMPLETED;
                    // PLAYBACK_COMPLETED still counts as a playback state, so a later start()
                    // calls the same player directly instead of reopening.
                    targetState = STATE_PLAYBACK_COMPLETED;
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(mp);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    currentState = STATE_ERROR;
                    targetState = STATE_ERROR;
                    // Without a caller listener, the error is reported as not handled.
                    return onErrorListener != null && onErrorListener.onError(mp, what, extra);
                }
            });
            mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
                }
            });
            // Attaches a surface that already exists; otherwise the render view's callbacks attach
            // one later.
            bindDisplay();
            mediaPlayer.setDataSource(videoPath);
            // PREPARING is set before prepareAsync, so until onPrepared, start() and pause() only
            // change targetState.
            currentState = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failed open sets both states to ERROR, which stops start() from reopening until
            // setVideoPath is called again.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                // The listener receives what 1 and extra 0, and mediaPlayer is null here if the
                // player could not be created.
                onErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        } else if (mediaPlayer == null && videoPath != null && currentState != STATE_ERROR) {
            // Released earlier (e.g. by setRender or release(false)): open the same video again.
            openVideo();
        }
        // Set in every branch, so a player that is still preparing starts in onPrepared.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // A prepared player that is not playing keeps its state. targetState still becomes PAUSED,
        // so onPrepared will not start it.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public void stopPlayback() {
        // Also clears targetState; a later start() still reopens videoPath, because the path is
        // kept and the state is IDLE.
        release(true);
    }

    /**
     * Frees the player. With clearTargetState false a later start() opens the video again.
     */
    public void release(boolean clearTargetState) {
        // With no player, neither state changes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    /**
     * Sizes the render view to the video's aspect ratio: inside the view for fit, covering it for
     * fill. The FrameLayout then centers it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Until the video size is known, the render view keeps the match_parent size from
        // super.onMeasure.
        if (renderView == null || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Example: a 1080×1920 view and a 1920×1080 video give scaleX 0.5625 and scaleY about
        // 1.778. Fit takes the smaller and yields 1080×607. Fill takes the larger and yields about
        // 3413×1920, which extends past the view's sides.
        float scaleX = width * 1f / videoWidth;
        float scaleY = height * 1f / videoHeight;
        float scale = aspectFit ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        // Measuring the child again with EXACTLY specs replaces its match_parent size, and the
        // (int) casts truncate, so 607.5 becomes 607. The FrameLayout's center gravity then places
        // it.
        renderView.measure(MeasureSpec.makeMeasureSpec((int) (videoWidth * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (videoHeight * scale), MeasureSpec.EXACTLY));
    }
}
