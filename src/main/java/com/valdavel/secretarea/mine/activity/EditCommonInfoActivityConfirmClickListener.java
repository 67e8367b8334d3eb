/*
 * Click listener for the confirm button of the nickname dialog; the click saves the content
 * captured when the dialog was built and then closes the dialog.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditCommonInfoActivityConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStatic = null;

    final EditCommonInfoActivity activity;
    /**
     * The trimmed input taken when the dialog was opened; this is the value that gets saved.
     */
    final String content;
    final CommonDialog dialog;

    static {
        initJoinPoint();
    }

    EditCommonInfoActivityConfirmClickListener(EditCommonInfoActivity activity, String content, CommonDialog dialog) {
        this.activity = activity;
        this.content = content;
        this.dialog = dialog;
    }

    /**
     * saveInfo runs first, which stores the value, posts the event and calls finish on the
     * activity; the dialog is dismissed after that.
     */
    static final void advise(EditCommonInfoActivityConfirmClickListener advice, View view, JoinPoint joinPoint) {
        advice.activity.saveInfo(advice.content);
        advice.dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
            // Rather than acting directly, onClick passes this listener, the view and a new join
            // point through a closure to AntiShakeAspect's around advice.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new ConfirmClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, since the generic cast is
     * unchecked.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

    /**
     * Creates the static description of onClick, with its owning class and View parameter, that
     * every join point made in onClick refers to.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("EditCommonInfoActivity.java", EditCommonInfoActivityConfirmClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.activity.EditCommonInfoActivityConfirmClickListener", "android.view.View", "v", "", "void"), 143);
    }
}
