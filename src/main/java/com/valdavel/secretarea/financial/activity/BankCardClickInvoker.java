/*
 * An AspectJ around-closure that unpacks its captured state (listener, clicked view, join point)
 * and calls ChangeBankClickListener.handleClick with them.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BankCardClickInvoker extends AroundClosure {
  public BankCardClickInvoker ( Object[] state ) {
    super( state );
  }

  @Override
  public Object run ( Object[] args ) {
    Object[] state = this.state;
    // The casts fix the slot order: 0 must be the listener, 1 the view, 2 the join point, or a
    // ClassCastException follows.
    ChangeBankClickListener.handleClick( ( ChangeBankClickListener ) state[0], ( View ) state[1], ( JoinPoint ) state[2] );

    return null;
  }
}
