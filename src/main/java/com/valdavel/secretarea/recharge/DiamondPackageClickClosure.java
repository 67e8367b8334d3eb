/*
 * AspectJ around-closure that ignores the array passed to run, calls
 * DiamondPackageAdapterItemClickListener.selectItem with the captured state, and returns null.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * DiamondPackageAdapterItemClickListener 点击事件的 AspectJ 闭包
 */
public class DiamondPackageClickClosure extends AroundClosure {
    public DiamondPackageClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // state is the array built in onClick, in this order: the listener, the clicked View, then
        // the JoinPoint.
        DiamondPackageAdapterItemClickListener.selectItem((DiamondPackageAdapterItemClickListener)this.state[0], (View) this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
