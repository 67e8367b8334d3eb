package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs PersonDynamicAdapter$1's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class PersonDynamicAdapter1Closure extends AroundClosure {
    public PersonDynamicAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonDynamicAdapter$1.onClick_aroundBody0((PersonDynamicAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
