package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs DiamondRechargeAdapterPackageClickListener's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class DiamondRechargeAdapterPackageClickClosure extends AroundClosure {
    public DiamondRechargeAdapterPackageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DiamondRechargeAdapterPackageClickListener.performClick((DiamondRechargeAdapterPackageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
