package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs FriendApplyAdapter$1's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class FriendApplyAdapter1Closure extends AroundClosure {
    public FriendApplyAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FriendApplyAdapter$1.handleClick((FriendApplyAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
