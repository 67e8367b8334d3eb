/*
 * An AspectJ around-closure that unpacks its captured state and forwards it to
 * ChangeBankCardActivity$2.dismissWarning, always returning null.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeBankCardFirstClickInvoker extends AroundClosure {
  public ChangeBankCardFirstClickInvoker ( Object[] state ) {
    super( state );
  }

  @Override
  public Object run ( Object[] args ) {
    Object[] state = this.state;
    // Slot 0 must hold the ChangeBankCardActivity$2 instance, slot 1 the clicked view and slot 2
    // the join point, matching these casts.
    ChangeBankCardActivity$2.dismissWarning( ( ChangeBankCardActivity$2 ) state[0], ( View ) state[1], ( JoinPoint ) state[2] );

    return null;
  }
}
