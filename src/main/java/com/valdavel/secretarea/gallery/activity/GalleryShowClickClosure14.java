package com.valdavel.secretarea.gallery.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * run() ignores args. It calls dismissDialog with the captured target, View and JoinPoint from
 * state[0..2].
 */
public class GalleryShowClickClosure14 extends AroundClosure {
   public GalleryShowClickClosure14(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      GalleryShowActivity$14.dismissDialog((GalleryShowActivity$14)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
