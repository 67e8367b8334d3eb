/*
 * Dismisses the upload dialog when its cancel button is clicked, routing the click through
 * AntiShakeAspect. onClick packs the listener, the view and a join point into a
 * CancelClickClosure. The aspect's aroundJoinPoint decides whether to proceed, and proceeding
 * reaches performClick, which dismisses the dialog. Any Throwable from this chain leaves onClick
 * unwrapped via rethrow.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UploadCommentsDialogUtilsCancelClickListener implements View.OnClickListener {

    final CommonDialog dialog;
    /**
     * Built once in the static block during class initialization, so it is set before any onClick
     * can use it.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UploadCommentsDialogUtils.java", UploadCommentsDialogUtilsCancelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.comment.uploaddialog.UploadCommentsDialogUtilsCancelClickListener", "android.view.View", "v", "", "void"), 90);
    }

    UploadCommentsDialogUtilsCancelClickListener(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            AntiShakeAspect aspectOf = AntiShakeAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint2 = new CancelClickClosure(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Reached only through CancelClickClosure when the aspect proceeds; v and the join point are
     * not used.
     */
    static final void performClick(UploadCommentsDialogUtilsCancelClickListener listener, View v, JoinPoint linkClosureAndJoinPoint) {
        listener.dialog.dismiss();
    }

    /**
     * Throws the original Throwable unchanged; the return type exists only so onClick can write
     * throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
