/*
 * Carries the cancel listener, the clicked view and its join point, so that an around aspect can
 * later proceed into the listener's performClick.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // run ignores its argument and reads the captured state in a fixed order: listener, view,
        // join point.
        Object[] objArr2 = this.state;
        UploadCommentsDialogUtilsCancelClickListener.performClick((UploadCommentsDialogUtilsCancelClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
