/*
 * Around-closure for the single-wheel cancel click: run ignores its argument, forwards the stored
 * listener, view and join point to SingleWheelCancelListener.onClickBody and returns null.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SingleWheelCancelClosure extends AroundClosure {
    public SingleWheelCancelClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        SingleWheelCancelListener.onClickBody((SingleWheelCancelListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
