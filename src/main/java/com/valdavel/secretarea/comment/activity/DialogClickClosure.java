/*
 * Carries the arguments captured in SubmitTaskImageDialogClick.onClick and, when the anti-shake
 * aspect proceeds, hands them to its handleClick.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 防重点击的切片类
 */
public class DialogClickClosure extends AroundClosure {

   public DialogClickClosure(Object[] state) {
      super(state);
   }
   @Override
   public Object run(Object[] objects) {
      Object[] state = this.state;
      // The slots are listener, view and join point, in the order onClick packs them.
      SubmitTaskImageDialogClick.handleClick((SubmitTaskImageDialogClick) state[0], (View) state[1], (JoinPoint) state[2]);
      return null;
   }
}
