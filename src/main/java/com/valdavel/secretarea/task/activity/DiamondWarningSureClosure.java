/*
 * Defers the warning dialog's sure-button click for the anti-shake aspect: run ignores its
 * argument and calls DiamondWarningSureClickListener.handleClick with the state array given to the
 * constructor.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiamondWarningSureClosure extends AroundClosure {
    public DiamondWarningSureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DiamondWarningSureClickListener.handleClick((DiamondWarningSureClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
