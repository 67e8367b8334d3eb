package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs DiamondRechargeAdapter$1's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class DiamondRechargeAdapter1Closure extends AroundClosure {
    public DiamondRechargeAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DiamondRechargeAdapter$1.performClick((DiamondRechargeAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
