/*
 * Lets the around advice resume a cancel click: run casts the three state entries to listener,
 * view and join point, then calls CancelClickListener.performClick.
 */
package com.valdavel.secretarea.update;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure{
    public CancelClickClosure(Object[] state) {
        super(state);
    }
    

    @Override
    public Object run(Object[] state) {
        CancelClickListener.performClick((CancelClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
