/*
 * Click listener for the cancel button of the nickname confirm dialog; the click closes the dialog
 * without saving anything.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditCommonInfoActivityCancelClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every click, where it describes the
     * onClick join point.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;
    final EditCommonInfoActivity activity;
    final CommonDialog dialog;

    static {
        initJoinPoint();
    }

    EditCommonInfoActivityCancelClickListener(EditCommonInfoActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Holds the click's work: dismissing the dialog leaves the input and the activity as they
     * were.
     */
    static final void advise(EditCommonInfoActivityCancelClickListener advice, View view, JoinPoint joinPoint) {
        advice.dialog.dismiss();
    }

    /**
     * Rather than acting directly, onClick passes this listener, the view and a new join point
     * through a closure to AntiShakeAspect's around advice.
     */
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
            AntiShakeAspect.aspectOf().aroundJoinPoint(new CancelClickClosure(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, because the cast to T is
     * unchecked. The RuntimeException return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("EditCommonInfoActivity.java", EditCommonInfoActivityCancelClickListener.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.activity.EditCommonInfoActivityCancelClickListener", "android.view.View",
                "v", "", "void"), 136);
    }
}
