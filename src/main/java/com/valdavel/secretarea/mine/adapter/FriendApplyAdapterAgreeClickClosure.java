package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs FriendApplyAdapterAgreeClickListener's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class FriendApplyAdapterAgreeClickClosure extends AroundClosure {
    public FriendApplyAdapterAgreeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FriendApplyAdapterAgreeClickListener.handleClick((FriendApplyAdapterAgreeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
