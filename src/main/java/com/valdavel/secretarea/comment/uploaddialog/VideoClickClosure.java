/*
 * Carries the video listener, the clicked view and its join point, so an around aspect can proceed
 * into that listener's performClick.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoClickClosure extends AroundClosure {
    public VideoClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // run ignores its own argument and reads listener, view and join point from the captured
        // state in that order.
        Object[] objArr2 = this.state;
        UploadCommentsDialogUtilsVideoClickListener.performClick((UploadCommentsDialogUtilsVideoClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
