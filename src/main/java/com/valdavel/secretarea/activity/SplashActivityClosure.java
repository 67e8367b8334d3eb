/*
 * Holds a SplashActivity and its join point for an around advice. run passes them to
 * SplashActivity.runJoinPoint and returns null.
 */
package com.valdavel.secretarea.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivityClosure extends AroundClosure {
  public SplashActivityClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    SplashActivity.runJoinPoint((SplashActivity)state[0], (JoinPoint)state[1]);
    return null;
  }
}
