/*
 * Wraps captured click state so woven advice can later run the original handler through
 * CertificPrewActivity$9.handleRetryClick.
 */
package com.valdavel.secretarea.video.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 织入的闭包，执行点击回调原本的方法体
 */
public class PrewActivityClosure extends AroundClosure {

    public PrewActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots must hold listener, view and join point in that order, or these casts
        // fail.
        CertificPrewActivity$9.handleRetryClick((CertificPrewActivity$9) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
