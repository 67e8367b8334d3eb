/*
 * Toggles a video cell between playing and paused on a tap and keeps the pause icon in step: shown
 * while paused by the user, hidden once playback starts. The player and icon are fixed at bind
 * time. The player is null for items without a video, and then a tap does nothing. The tap goes
 * through AntiShakeAspect's around advice, via a GalleryShowVideoClickClosure, before
 * onClickAdvice runs.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class GalleryShowAdapterVideoClickListener implements View.OnClickListener {

  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final GalleryShowAdapter adapter;
  final IjkVideoView videoView;
  final ImageView pauseIcon;

  static {
    ajc$preClinit();
  }

  GalleryShowAdapterVideoClickListener(GalleryShowAdapter adapter, IjkVideoView videoView, ImageView pauseIcon) {
    this.adapter = adapter;
    this.videoView = videoView;
    this.pauseIcon = pauseIcon;
  }

  static final void onClickAdvice(GalleryShowAdapterVideoClickListener self, View view, JoinPoint joinPoint) {
    if (self.videoView != null && self.videoView.isPlaying()) {
      ViewUtil.show(self.pauseIcon);
      // Marks the pause as user-made before pausing. The play branch clears the mark again.
      self.videoView.setClickPause(true);
      self.videoView.pause();
    } else if (self.videoView != null) {
      // Happens once: when the activity's resume flag is set, setRender(2) is applied before
      // starting and the flag is cleared, so later taps skip this step. It reads adapter.activity,
      // so the adapter must have an activity at this point.
      if (self.adapter.activity.getResumeFlag()) {
        self.videoView.setRender(2);
        self.adapter.activity.setResumeFlag(false);
      }
      ViewUtil.hide(self.pauseIcon);
      self.videoView.setClickPause(false);
      self.videoView.start();
    }
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("GalleryShowAdapter.java", GalleryShowAdapterVideoClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gallery.adapter.GalleryShowAdapterVideoClickListener", "android.view.View", "v", "", "void"), 199);
  }


  @Override
  public void onClick(View v) {
    JoinPoint jp = null;
    try {
      jp = Factory.makeJP(ajc$tjp_0, this, this, v);
      AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
      Object[] args = {this, v, jp};
      AroundClosure parentLink = new GalleryShowVideoClickClosure(args);
      aspect.aroundJoinPoint(parentLink.linkClosureAndJoinPoint(69648));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Rethrows the checked throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
