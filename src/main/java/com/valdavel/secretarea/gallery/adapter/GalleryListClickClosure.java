package com.valdavel.secretarea.gallery.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the listener, the view and the join point in that order. run ignores its arguments.
 */
public class GalleryListClickClosure extends AroundClosure {

  public GalleryListClickClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    // The indices must match the array built in GalleryListAdapterItemClickListener.onClick. Returns null because
    // the handler is void.
    GalleryListAdapterItemClickListener.onClickAdvice((GalleryListAdapterItemClickListener) (this.state[0]), (View) (this.state[1]), (JoinPoint) (this.state[2]));
    return null;
  }
}
