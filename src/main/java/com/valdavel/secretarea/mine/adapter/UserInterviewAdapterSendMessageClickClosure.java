/*
 * Runs a send-message click for the anti-shake aspect: it unpacks the listener, view and join
 * point from its state array, calls startChat, and returns null.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserInterviewAdapterSendMessageClickClosure extends AroundClosure {
    public UserInterviewAdapterSendMessageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserInterviewAdapterSendMessageClickListener.startChat((UserInterviewAdapterSendMessageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
