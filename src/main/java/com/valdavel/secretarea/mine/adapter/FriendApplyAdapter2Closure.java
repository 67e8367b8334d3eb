package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs FriendApplyAdapter$2's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class FriendApplyAdapter2Closure extends AroundClosure {
    public FriendApplyAdapter2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FriendApplyAdapter$2.handleClick((FriendApplyAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
