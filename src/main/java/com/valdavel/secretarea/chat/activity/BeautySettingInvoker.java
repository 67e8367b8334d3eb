package com.valdavel.secretarea.chat.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the advised body of BeautySettingActivity with the arguments kept in the closure state.
 */
public class BeautySettingInvoker extends AroundClosure {
    public BeautySettingInvoker(Object[] args) {
        super(args);
    }

    /**
     * Expects state as {Activity, JoinPoint} in that order. The args parameter is ignored and null
     * is returned.
     */
    @Override
    public Object run(final Object[] args) {
        Object[] state = this.state;
        Activity  act = (Activity)state[0];
        JoinPoint join = (JoinPoint)state[1];
        BeautySettingActivity.startActivityBody(act,join);
        return null;
    }
}
