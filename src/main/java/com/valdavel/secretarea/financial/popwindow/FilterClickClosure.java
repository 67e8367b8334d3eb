/*
 * Around-closure that, when the anti-shake aspect proceeds, unpacks the listener, view and join
 * point from the state given at construction. It then calls `FilterClickListener.handleClick` and
 * returns null because `onClick` is void.
 */
package com.valdavel.secretarea.financial.popwindow;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FilterClickClosure extends AroundClosure {
    public FilterClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the constructor's state rather than `run`'s argument.
        Object[] state = this.state;
        FilterClickListener.handleClick((FilterClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
