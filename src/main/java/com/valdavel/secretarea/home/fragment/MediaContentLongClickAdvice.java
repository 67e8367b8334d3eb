/*
 * AspectJ around-closure: run ignores its args and calls
 * MediaContentFragment$12.longClickAroundBody with state[0], the View in state[1] and the
 * JoinPoint in state[2], returning null.
 */
package com.valdavel.secretarea.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MediaContentLongClickAdvice extends AroundClosure{

    public MediaContentLongClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        MediaContentFragment$12.longClickAroundBody((MediaContentFragment$12)state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
