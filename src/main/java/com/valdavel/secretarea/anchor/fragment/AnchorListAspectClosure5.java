package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs AnchorList4.dismissDialog. Its state holds listener, view and join
 * point, in that order.
 */
public class AnchorListAspectClosure5 extends AroundClosure {
    public AnchorListAspectClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AnchorListFragment.AnchorList4.dismissDialog((AnchorListFragment.AnchorList4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
