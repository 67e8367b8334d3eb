package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs PersonDynamicAdapter$2's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class PersonDynamicAdapter2Closure extends AroundClosure {
    public PersonDynamicAdapter2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonDynamicAdapter$2.onClick_aroundBody0((PersonDynamicAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
