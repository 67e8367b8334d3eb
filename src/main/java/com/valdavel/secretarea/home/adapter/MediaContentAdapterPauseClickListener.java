/*
 * Handles taps on a video row's click view by toggling its IjkVideoView between playing and
 * paused, and shows the pause icon while paused. onClick passes through
 * AntiShakeAspect.aroundJoinPoint with a PauseClickClosure, and togglePlayback runs only when that
 * closure is run. The listener holds the row's player, icon and adapter from bind time. The
 * adapter's fragment holds a paused-by-user flag that this code reads and clears.
 */
package com.valdavel.secretarea.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaContentAdapterPauseClickListener implements View.OnClickListener {
    final  IjkVideoView videoView;
    final  ImageView pauseIcon;
    final  MediaContentAdapter adapter;

    MediaContentAdapterPauseClickListener(MediaContentAdapter adapter, IjkVideoView videoView, ImageView pauseIcon) {
        this.adapter = adapter;
        this.videoView = videoView;
        this.pauseIcon = pauseIcon;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new PauseClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void togglePlayback(MediaContentAdapterPauseClickListener listener, View v, JoinPoint clickJoinPoint) {
        // A null player counts as not playing and falls to the else branch, which then does
        // nothing.
        if (listener.videoView != null && listener.videoView.isPlaying()) {
            ViewUtil.show(listener.pauseIcon);
            // setClickPause(true) is set before pausing and setClickPause(false) before starting,
            // which keeps that flag in step with the icon.
            listener.videoView.setClickPause(true);
            listener.videoView.pause();
        } else {
            if (listener.videoView != null) {
                // The fragment flag is cleared right after setRender(2), so that call happens only
                // on the first resume after the fragment set the flag.
                if (listener.adapter.fragment.isPausedByUser()) {
                    listener.videoView.setRender(2);
                    listener.adapter.fragment.setPausedByUser(false);
                }
                ViewUtil.hide(listener.pauseIcon);
                listener.videoView.setClickPause(false);
                listener.videoView.start();
            }
        }
    }

    /**
     * Same unchecked rethrow as in MediaContentAdapterItemClickListener: never returns, and checked throwables
     * pass through unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("MediaContentAdapter.java", MediaContentAdapterPauseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.home.adapter.MediaContentAdapterPauseClickListener", "android.view.View", "v", "", "void"), 220);
    }

}
