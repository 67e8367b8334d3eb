/*
 * Wraps an intercepted click so AspectJ around advice can proceed: run reads the target, the
 * clicked view and the join point from the state array, in that order, and calls handleClick.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadCommentClickClosure extends AroundClosure {
    public UploadCommentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the state array holding the dialog click, the View and the JoinPoint
        // at indexes 0, 1 and 2.
        SubmitTaskVideoDialogClick.handleClick((SubmitTaskVideoDialogClick)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }

}
