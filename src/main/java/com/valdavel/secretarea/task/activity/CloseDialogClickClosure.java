/*
 * Holds a close-icon click for the anti-shake aspect to run later: run ignores its argument and
 * calls CloseDialogClickListener.handleClick with the listener, view and join point given to the
 * constructor.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseDialogClickClosure extends AroundClosure {
    public CloseDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseDialogClickListener.handleClick((CloseDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
