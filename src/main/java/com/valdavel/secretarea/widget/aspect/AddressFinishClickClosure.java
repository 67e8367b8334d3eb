/*
 * Around-closure for the address picker's finish click: run ignores its argument, forwards the
 * stored listener, view and join point to AddressFinishClickListener.onClickBody and returns null.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddressFinishClickClosure extends AroundClosure {
    public AddressFinishClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        AddressFinishClickListener.onClickBody((AddressFinishClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
