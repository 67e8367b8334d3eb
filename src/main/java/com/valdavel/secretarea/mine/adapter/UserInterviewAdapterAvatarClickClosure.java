/*
 * Runs an avatar click for the anti-shake aspect: it unpacks the listener, view and join point
 * from its state array, calls openPersonCenter, and returns null.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInterviewAdapterAvatarClickClosure extends AroundClosure {
    public UserInterviewAdapterAvatarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserInterviewAdapterAvatarClickListener.openPersonCenter((UserInterviewAdapterAvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
