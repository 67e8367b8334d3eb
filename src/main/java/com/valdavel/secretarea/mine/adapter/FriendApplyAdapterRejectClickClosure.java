package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs FriendApplyAdapterRejectClickListener's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class FriendApplyAdapterRejectClickClosure extends AroundClosure {
    public FriendApplyAdapterRejectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FriendApplyAdapterRejectClickListener.handleClick((FriendApplyAdapterRejectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
