/*
 * Adapts a tab click to an AspectJ around-closure: run ignores its argument, unpacks the stored
 * CustomSlidingTabLayoutTabClickListener, view and join point, calls that class's onClickBody and
 * returns null.
 */
package com.valdavel.secretarea.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomSlidingTabLayoutClosure extends AroundClosure {
    public CustomSlidingTabLayoutClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomSlidingTabLayoutTabClickListener.onClickBody((CustomSlidingTabLayoutTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
