package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs BlackListAdapter$1's click body when the aspect proceeds. It reads state as listener, view,
 * join point.
 */
public class BlackListAdapter1Closure extends AroundClosure {
    public BlackListAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BlackListAdapter$1.performClick((BlackListAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
