/*
 * Wraps the statement-link click for the anti-shake aspect. When run, it takes the listener, view
 * and join point stored at construction and calls openStatementAndDismiss.
 */
package com.valdavel.secretarea.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyStatementClickClosure extends AroundClosure {
  public PrivacyStatementClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PrivacyStatementClickListener.openStatementAndDismiss((PrivacyStatementClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
