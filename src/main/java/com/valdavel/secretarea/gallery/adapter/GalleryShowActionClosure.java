package com.valdavel.secretarea.gallery.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the listener, the view and the join point in that order. run ignores its arguments.
 */
public class GalleryShowActionClosure extends AroundClosure {

  public GalleryShowActionClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // The indices must match the array built in GalleryShowAdapterActionClickListener.onClick. Returns null because
    // the handler is void.
    GalleryShowAdapterActionClickListener.onClickAdvice((GalleryShowAdapterActionClickListener) (this.state[0]), (View) (this.state[1]), (JoinPoint) (this.state[2]));
    return null;
  }
}
