package com.valdavel.secretarea.anchor.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that hands a video item click to AnchorVideoListAdapterItemClickListener.handleClick.
 */
public class AnchorVideoItemClickClosure extends AroundClosure {
    public AnchorVideoItemClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // Indexes must match the array built in AnchorVideoListAdapterItemClickListener.onClick. The argument to
        // run is ignored.
        AnchorVideoListAdapterItemClickListener.handleClick((AnchorVideoListAdapterItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
