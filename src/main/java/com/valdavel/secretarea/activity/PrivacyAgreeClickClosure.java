/*
 * Wraps the agree-button click so the anti-shake aspect can decide whether to run it. When run, it
 * unpacks the stored listener, view and join point and calls confirmAndLogin.
 */
package com.valdavel.secretarea.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyAgreeClickClosure extends AroundClosure {
  public PrivacyAgreeClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyAgreeClickListener.confirmAndLogin((PrivacyAgreeClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
