package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs BackgroundAdapterItemClickListener's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class BackgroundAdapterItemClickClosure extends AroundClosure {
    public BackgroundAdapterItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackgroundAdapterItemClickListener.performClick((BackgroundAdapterItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
