package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the send-message click body when the aspect proceeds. The args array is ignored, and state
 * supplies everything.
 */
public class UserInterviewAdapter1Closure extends AroundClosure {
    public UserInterviewAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserInterviewAdapter$1.startChat((UserInterviewAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
