package com.valdavel.secretarea.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure for MediaContentAdapterActionClickListener. State is {listener, view, joinPoint}; run ignores its
 * args and uses that state.
 */
public  class ActionClickClosure extends AroundClosure {
    public ActionClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MediaContentAdapterActionClickListener.dispatchAction((MediaContentAdapterActionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
