/*
 * Carries the layout, the clicked view and the join point into AntiShakeAspect's around handling;
 * run unpacks them in that order and calls GlobalBroadCastLayout.handleClick.
 */
package com.valdavel.framework.globalbroadcast.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickActionClosure extends AroundClosure {
    public ClickActionClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GlobalBroadCastLayout.handleClick((GlobalBroadCastLayout) state[0], (View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
