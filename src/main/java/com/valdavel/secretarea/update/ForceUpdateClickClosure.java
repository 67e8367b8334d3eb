/*
 * Resumes a force-update click for the around advice: run casts its stored state to listener, view
 * and join point, then calls ForceUpdateClickListener.performClick.
 */
package com.valdavel.secretarea.update;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForceUpdateClickClosure extends AroundClosure{
    public ForceUpdateClickClosure(Object[] state) {
        super(state);
    }
    

    @Override
    public Object run(Object[] state) {
        ForceUpdateClickListener.performClick((ForceUpdateClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
