/*
 * Holds the listener, view and join point that FriendItemClickListener.onClick packed. When
 * AntiShakeAspect proceeds, it unpacks them in that order and calls dispatchClick.
 */
package com.valdavel.secretarea.widget.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {

    public ItemClickClosure(Object[] values) {
        super(values);
    }

    @Override
    public Object run(Object[] args) {
        // The slot order must match the array built in onClick.
        Object[] state = this.state;
        FriendItemClickListener target = (FriendItemClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        FriendItemClickListener.dispatchClick(target, view, joinPoint);
        return null;
    }
}
