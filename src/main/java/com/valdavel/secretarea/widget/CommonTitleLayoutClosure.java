/*
 * Adapts a CommonTitleLayout click to an AspectJ around-closure: run ignores its argument, unpacks
 * the stored layout, view and join point, calls CommonTitleLayout.onClickBody and returns null.
 */
package com.valdavel.secretarea.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonTitleLayoutClosure extends AroundClosure {
    public CommonTitleLayoutClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonTitleLayout.onClickBody((CommonTitleLayout)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
