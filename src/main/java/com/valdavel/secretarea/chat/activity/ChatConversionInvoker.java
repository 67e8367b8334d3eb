/*
 * Supplies around-advice for ChatConversionActivity: run ignores its args parameter, calls
 * handleBackButton with the values held in state, and returns null.
 */
package com.valdavel.secretarea.chat.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the advised body of ChatConversionActivity with the arguments kept in the closure state.
 */
public class ChatConversionInvoker extends AroundClosure {
    public ChatConversionInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(final Object[] args) {
        Object[] state = this.state;
        // State must hold the activity, the view and the join point in that order, or the casts
        // fail.
        ChatConversionActivity conversionActivity = (ChatConversionActivity)state[0];
        View view = (View)state[1];
        JoinPoint join = (JoinPoint)state[2];
        ChatConversionActivity.handleBackButton(conversionActivity, view, join);
        return null;
    }
}
