/*
 * AspectJ around-closure that ignores the array passed to run, calls
 * PersonDynamicFragment$6.confirmDelete with the captured state, and returns null.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * PersonDynamicFragment$7 点击事件的 AspectJ 闭包
 */
public class PersonDynamicFragmentConfirmDeleteClickClosure extends AroundClosure {
    public PersonDynamicFragmentConfirmDeleteClickClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        // state is the array given to the constructor, in this order: the receiver, the clicked
        // View, then the JoinPoint.
        PersonDynamicFragment$7.confirmDelete((PersonDynamicFragment$7)this.state[0], (View) this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
