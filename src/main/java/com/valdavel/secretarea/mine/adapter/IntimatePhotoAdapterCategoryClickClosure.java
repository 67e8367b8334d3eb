package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs IntimatePhotoAdapterCategoryClickListener's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class IntimatePhotoAdapterCategoryClickClosure extends AroundClosure {
    public IntimatePhotoAdapterCategoryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IntimatePhotoAdapterCategoryClickListener.handleClick((IntimatePhotoAdapterCategoryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
