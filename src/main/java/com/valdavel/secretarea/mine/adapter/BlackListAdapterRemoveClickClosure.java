package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs BlackListAdapterRemoveClickListener's click body when the aspect proceeds. It reads state as listener, view,
 * join point.
 */
public class BlackListAdapterRemoveClickClosure extends AroundClosure {
    public BlackListAdapterRemoveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BlackListAdapterRemoveClickListener.performClick((BlackListAdapterRemoveClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
