/*
 * Wraps the cancel-button click for the anti-shake aspect. When run, it unpacks the listener, view
 * and join point stored at construction and calls dismissDialog.
 */
package com.valdavel.secretarea.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyDismissClickClosure extends AroundClosure {
  public PrivacyDismissClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyDismissClickListener.dismissDialog((PrivacyDismissClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
