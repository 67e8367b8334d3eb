/*
 * Sends a tap on one of a show cell's action views to the adapter's GalleryActionListener, along
 * with the media item bound to that cell. The code fixed at bind time picks the method: 1 calls
 * onItemDeselect, 2 calls onItemDelete, 3 calls onItemSelect, and any other code does nothing.
 * onClick hands this object, the view and a JoinPoint to AntiShakeAspect's around advice through a
 * GalleryShowActionClosure. onClickAdvice runs only if that advice proceeds.
 */
package com.valdavel.secretarea.gallery.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.GalleryMediabean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class GalleryShowAdapterActionClickListener implements View.OnClickListener {

  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final GalleryShowAdapter adapter;
  final GalleryMediabean mediabean;
  final int code;

  static {
    // Builds the shared static join point part once, when the class loads, before any onClick can
    // use it.
    ajc$preClinit();
  }

  GalleryShowAdapterActionClickListener(GalleryShowAdapter adapter, int code, GalleryMediabean mediabean) {
    this.adapter = adapter;
    this.code = code;
    this.mediabean = mediabean;
  }

  static final void onClickAdvice(GalleryShowAdapterActionClickListener self, View view, JoinPoint joinPoint) {
    // The listener is looked up at tap time, so one set after binding still gets the tap. With
    // none set, the tap is dropped.
    if (self.adapter.listener != null) {
      if (self.code == 1) {
        self.adapter.listener.onItemDeselect(self.mediabean);
      } else if (self.code == 2) {
        self.adapter.listener.onItemDelete(self.mediabean);
      } else if (self.code == 3) {
        self.adapter.listener.onItemSelect(self.mediabean);
      }
    }
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("GalleryShowAdapter.java", GalleryShowAdapterActionClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gallery.adapter.GalleryShowAdapterActionClickListener", "android.view.View", "v", "", "void"), 227);
  }


  @Override
  public void onClick(View v) {
    JoinPoint jp = null;
    try {
      jp = Factory.makeJP(ajc$tjp_0, this, this, v);
      AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
      Object[] args = {this, v, jp};
      AroundClosure parentLink = new GalleryShowActionClosure(args);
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
