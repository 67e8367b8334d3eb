package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs BackgroundAdapter$1's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class BackgroundAdapter1Closure extends AroundClosure {
    public BackgroundAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackgroundAdapter$1.performClick((BackgroundAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
