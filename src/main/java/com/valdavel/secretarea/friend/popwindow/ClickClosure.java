/*
 * Carries a report click through the anti-shake around advice. run unpacks listener, view and join
 * point in the order ReportClickListener packs them, then calls onClickAdvice.
 */
package com.valdavel.secretarea.friend.popwindow;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReportClickListener.onClickAdvice((ReportClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
