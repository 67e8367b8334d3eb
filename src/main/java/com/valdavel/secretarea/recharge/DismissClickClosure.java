/*
 * Carries one confirm-sheet cancel click into AntiShakeAspect.aroundJoinPoint and, when run, calls
 * DismissClickListener.performClick with its captured arguments.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {
    public DismissClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots follow the array order built in DismissClickListener.onClick.
        DismissClickListener.performClick((DismissClickListener) (state[0]), (View) state[1], (JoinPoint) (state[2]));
        return null;
    }
}
