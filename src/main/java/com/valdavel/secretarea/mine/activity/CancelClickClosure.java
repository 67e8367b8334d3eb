package com.valdavel.secretarea.mine.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs EditCommonInfoActivityCancelClickListener's cancel click body when the aspect proceeds. It reads state as
 * listener, view, join point.
 */
public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditCommonInfoActivityCancelClickListener.advise((EditCommonInfoActivityCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
