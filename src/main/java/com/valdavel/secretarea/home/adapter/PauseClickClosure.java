package com.valdavel.secretarea.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure for MediaContentAdapterPauseClickListener. State is {listener, view, joinPoint}; run ignores its
 * args and uses that state.
 */
public  class PauseClickClosure extends AroundClosure {
    public PauseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MediaContentAdapterPauseClickListener.togglePlayback((MediaContentAdapterPauseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
