/*
 * Handles a click on a gallery grid cell by passing the adapter's list and the position stored at
 * bind time to the adapter's listener. onClick does not call the handler directly. It wraps this
 * listener, the view and a JoinPoint, built from the static part prepared when the class loads, in
 * a GalleryListClickClosure. It then hands that closure to AntiShakeAspect's around advice, so
 * onClickAdvice runs only if that advice proceeds.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class GalleryListAdapterItemClickListener implements View.OnClickListener {

  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final GalleryListAdapter adapter;
  final int position;

  static {
    ajc$preClinit();
  }

  GalleryListAdapterItemClickListener(GalleryListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  static final void onClickAdvice(GalleryListAdapterItemClickListener self, View view, JoinPoint joinPoint) {
    // The listener is read at click time, so one set after the cells were bound still receives
    // clicks. With none set, the click is dropped.
    if (self.adapter.listener != null) {
      self.adapter.listener.onItemClick(self.adapter.items, self.position);
    }
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("GalleryListAdapter.java", GalleryListAdapterItemClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gallery.adapter.GalleryListAdapterItemClickListener", "android.view.View", "v", "", "void"), 69);
  }


  @Override
  public void onClick(View v) {
    JoinPoint jp = null;
    try {
      jp = Factory.makeJP(ajc$tjp_0, this, this, v);
      AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
      Object[] args = {this, v, jp};
      AroundClosure parentLink = new GalleryListClickClosure(args);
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
