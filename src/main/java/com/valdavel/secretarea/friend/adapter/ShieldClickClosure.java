/*
 * Bridges AspectJ around advice to FriendDynamicAdapterShieldClickListener.handleClick. run
 * ignores its args, takes the listener, clicked View and JoinPoint from state slots 0 to 2, and
 * returns null.
 */
package com.valdavel.secretarea.friend.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShieldClickClosure extends AroundClosure {
    public ShieldClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FriendDynamicAdapterShieldClickListener.handleClick((FriendDynamicAdapterShieldClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
