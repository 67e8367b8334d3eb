/*
 * Holds the listener, view and join point of one publish click and, when the aspect proceeds,
 * calls TaskTemplateAdapterPublishClickListener.onClickBody with them. The casts rely on the order
 * of the state array built in onClick.
 */
package com.valdavel.secretarea.task.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the body of {@link TaskTemplateAdapterPublishClickListener#onClick} when the aspect proceeds.
 */
public class TaskTemplateClickClosure extends AroundClosure {
    public TaskTemplateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskTemplateAdapterPublishClickListener.onClickBody((TaskTemplateAdapterPublishClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
