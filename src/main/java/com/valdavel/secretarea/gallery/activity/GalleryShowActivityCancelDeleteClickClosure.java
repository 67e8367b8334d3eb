/*
 * An AspectJ around-closure that ignores the arguments passed to run and forwards the three saved
 * state slots to the static GalleryShowActivityCancelDeleteClickListener.dismissDialog as
 * listener, clicked View and join point.
 */
package com.valdavel.secretarea.gallery.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GalleryShowActivityCancelDeleteClickClosure extends AroundClosure {
   public GalleryShowActivityCancelDeleteClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      GalleryShowActivityCancelDeleteClickListener.dismissDialog((GalleryShowActivityCancelDeleteClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
