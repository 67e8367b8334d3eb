/*
 * Around-advice closure: run takes the listener, view and join point stored at construction and
 * passes them to AnchorListFragment.AnchorList3.loginAndDismiss, then returns null.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnchorListFragmentLoginConfirmClickClosure extends AroundClosure {
    public AnchorListFragmentLoginConfirmClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AnchorListFragment.AnchorList3.loginAndDismiss((AnchorListFragment.AnchorList3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
