package com.valdavel.secretarea.gallery.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the listener, the view and the join point in that order. run ignores its arguments.
 */
public class GalleryShowVideoClickClosure extends AroundClosure {

  public GalleryShowVideoClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // The indices must match the array built in GalleryShowAdapterVideoClickListener.onClick. Returns null because
    // the handler is void.
    GalleryShowAdapterVideoClickListener.onClickAdvice((GalleryShowAdapterVideoClickListener) (this.state[0]), (View) (this.state[1]), (JoinPoint) (this.state[2]));
    return null;
  }
}
