/*
 * An around-advice closure that unpacks a YearMonthCancelListener, the clicked view and the join
 * point from its state array, in that order. It then calls YearMonthCancelListener.onClickBody
 * with them and returns null.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosureSeven extends AroundClosure {

    public ClickClosureSeven(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        YearMonthCancelListener target = (YearMonthCancelListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        YearMonthCancelListener.onClickBody(target, view, joinPoint);
        return null;
    }
}
