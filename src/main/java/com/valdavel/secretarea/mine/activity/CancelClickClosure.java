package com.valdavel.secretarea.mine.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs EditCommonInfoActivity$3's cancel click body when the aspect proceeds. It reads state as
 * listener, view, join point.
 */
public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditCommonInfoActivity$3.advise((EditCommonInfoActivity$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
