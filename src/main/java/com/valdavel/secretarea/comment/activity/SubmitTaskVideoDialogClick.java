/*
 * Handles the confirm button of the dialog shown after a video task answer is accepted. Each tap's
 * listener, view and join point are packed into an UploadCommentClickClosure and given to
 * AntiShakeAspect's around advice. handleClick dismisses the dialog and then finishes the
 * UploadCommentActivity held by the owning SubmitTaskVideoObserver.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitTaskVideoDialogClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Gives handleClick a path to the activity to finish.
     */
    final SubmitTaskVideoObserver outer;
    final CommonDialog dialog;

    static
    {
        initStaticPart();
    }
    SubmitTaskVideoDialogClick(SubmitTaskVideoObserver observer, CommonDialog dialog) {
        this.outer = observer;
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UploadCommentActivity.java", SubmitTaskVideoDialogClick.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.comment.activity.UploadCommentActivity$7$1", "android.view.View", "v", "", "void"), 358);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            // The state order is listener, view, join point, the same as in the other click
            // listeners.
            antiShakeAspect.aroundJoinPoint(new UploadCommentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(SubmitTaskVideoDialogClick click, View v, JoinPoint joinPoint) {
        // Dismissing first closes the dialog window while its activity is still alive.
        click.dialog.dismiss();
        click.outer.activity.finish();
    }

    //原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the aspect's Throwable unchanged, checked or not, through the erased generic
        // cast.
        throw (T) thrown;
    }
}
