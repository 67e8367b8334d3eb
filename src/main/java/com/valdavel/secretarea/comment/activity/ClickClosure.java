/*
 * Holds the arguments captured in PushClickListener.onClick and, when the aspect proceeds, passes
 * them to PushClickListener.handleClick.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 防重点击的切片类
 */
public class ClickClosure extends AroundClosure {

   public ClickClosure(Object[] state) {
      super(state);
   }
   @Override
   public Object run(Object[] objects) {
      Object[] state = this.state;
      // The slot order must match PushClickListener.onClick: listener, view, join point. The run
      // arguments are ignored, and null is returned for the void click.
      PushClickListener.handleClick((PushClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
