package com.valdavel.secretarea.gallery.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * run() ignores args. It calls confirmDelete with the captured target, View and JoinPoint from
 * state[0..2].
 */
public class GalleryShowClickClosure2 extends AroundClosure {
   public GalleryShowClickClosure2(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      GalleryShowActivity$2.confirmDelete((GalleryShowActivity$2)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
