/*
 * Holds the context, task id and join point, so that when PermissionAspect proceeds,
 * UploadCommentsDialogUtils.showContentDialog runs with them.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowDialogClosure extends AroundClosure {
    public ShowDialogClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // The state order must match the array built in UploadCommentsDialogUtils.a.
        Object[] objArr2 = this.state;
        UploadCommentsDialogUtils.showContentDialog((Context) objArr2[0], (String) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
