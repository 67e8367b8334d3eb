package com.valdavel.secretarea.mine.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs EditCommonInfoActivityConfirmClickListener's confirm click body when the aspect proceeds. It reads state as
 * listener, view, join point.
 */
public class ConfirmClickClosure extends AroundClosure {
    public ConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditCommonInfoActivityConfirmClickListener.advise((EditCommonInfoActivityConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
