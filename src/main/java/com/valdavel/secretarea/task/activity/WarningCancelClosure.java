/*
 * Defers a cancel click for the anti-shake aspect: run ignores its argument and calls
 * WarningCancelClickListener.handleClick with the listener, view and join point given to the
 * constructor.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WarningCancelClosure extends AroundClosure {
    public WarningCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WarningCancelClickListener.handleClick((WarningCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
