/*
 * Closure whose run ignores its argument and passes its stored state, read as listener, clicked
 * view and join point, to AnchorListAdapter$1.handleClick, returning null.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AnchorListItemClickClosure extends AroundClosure {
    public AnchorListItemClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        AnchorListAdapter$1.handleClick((AnchorListAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
