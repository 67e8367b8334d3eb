/*
 * An AspectJ around-closure that ignores the arguments passed to run and forwards the three saved
 * state slots to the static GalleryShowActivityConfirmDeleteClickListener.confirmDelete as
 * listener, clicked View and join point.
 */
package com.valdavel.secretarea.gallery.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GalleryShowActivityConfirmDeleteClickClosure extends AroundClosure {
   public GalleryShowActivityConfirmDeleteClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      GalleryShowActivityConfirmDeleteClickListener.confirmDelete((GalleryShowActivityConfirmDeleteClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
