package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the avatar click body when the aspect proceeds. The args array is ignored, and state
 * supplies everything.
 */
public class UserInterviewAdapter2Closure extends AroundClosure {
    public UserInterviewAdapter2Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserInterviewAdapter$2.openPersonCenter((UserInterviewAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
