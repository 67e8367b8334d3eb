package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs IntimatePhotoAdapter$1's click body when the aspect proceeds. It reads state as listener,
 * view, join point.
 */
public class IntimatePhotoAdapter1Closure extends AroundClosure {
    public IntimatePhotoAdapter1Closure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IntimatePhotoAdapter$1.handleClick((IntimatePhotoAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
