/*
 * Carries {listener, view, join point}, in that order, from GiftClickListener.onClick through the
 * anti-shake aspect, and runs onClickBody when invoked; run ignores its args.
 */
package com.valdavel.secretarea.gift;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GiftClickListener.onClickBody((GiftClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
