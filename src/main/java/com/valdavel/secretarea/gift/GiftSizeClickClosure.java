/*
 * AspectJ around-closure for the gift count click. run() unpacks the listener, view and join point
 * from its state array, calls GiftSizeClickListener.onClickAdvice and returns null.
 */
package com.valdavel.secretarea.gift;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GiftSizeClickClosure extends AroundClosure {
    public GiftSizeClickClosure(Object[] clzArg) {
        super(clzArg);
    }

    @Override
    public Object run(Object[] argsArg) {
        Object[] closureState = this.state;
        GiftSizeClickListener.onClickAdvice((GiftSizeClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
