package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs PersonDynamicAdapterMediaClickListener's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class PersonDynamicAdapterMediaClickClosure extends AroundClosure {
    public PersonDynamicAdapterMediaClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonDynamicAdapterMediaClickListener.onClick_aroundBody0((PersonDynamicAdapterMediaClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
