/*
 * Around-advice closure for the login dialog's confirm button: run takes the listener, view and
 * join point stored at construction, calls LoginConfirmListener.confirmLogin, and returns null.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnchorVideoListFragmentLoginConfirmClickClosure extends AroundClosure {
    public AnchorVideoListFragmentLoginConfirmClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginConfirmListener.confirmLogin((LoginConfirmListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
