package com.valdavel.secretarea.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure for MediaContentAdapter$1. State is {listener, view, joinPoint}; run ignores its
 * args and uses that state.
 */
public  class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MediaContentAdapter$1.performClick((MediaContentAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
