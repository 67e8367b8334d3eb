package com.valdavel.secretarea.mine.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs EditCommonInfoActivitySaveInfoClickListener's save click body when the aspect proceeds. It reads state as
 * listener, view, join point.
 */
public class SaveInfoClickClosure extends AroundClosure {
    public SaveInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditCommonInfoActivitySaveInfoClickListener.advise((EditCommonInfoActivitySaveInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
