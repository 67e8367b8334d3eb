/*
 * An AspectJ around-closure that unpacks its captured state and forwards it to
 * ChangeBankCardActivity$3.dismissAndSubmit, always returning null.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangeBankCardSecondClickInvoker extends AroundClosure {
  public ChangeBankCardSecondClickInvoker ( Object[] state ) {
    super( state );
  }

  @Override
  public Object run ( Object[] args ) {
    Object[] state = this.state;
    // Slot 0 must hold the ChangeBankCardActivity$3 instance, slot 1 the clicked view and slot 2
    // the join point, matching these casts.
    ChangeBankCardActivity$3.dismissAndSubmit( ( ChangeBankCardActivity$3 ) state[0], ( View ) state[1], ( JoinPoint ) state[2] );

    return null;
  }
}
