/*
 * Closes the publish confirmation dialog when its cancel button is clicked, leaving the amount
 * dialog open. onClick pairs the static clickJoinPoint with this listener and the view, wraps them
 * in a WarningCancelClosure, and gives that to the anti-shake aspect. If the aspect runs the
 * closure, handleClick dismisses the dialog.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WarningCancelClickListener implements View.OnClickListener {
    /**
     * The static block fills this after its null initializer runs, because both execute in textual
     * order at class initialization.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PublishTaskActivity activity;
    final CommonDialog dialog;

    private static void initJoinPoint() {
        Factory factory = new Factory("PublishTaskActivity.java", WarningCancelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.task.activity.PublishTaskActivity$7", "android.view.View", "v", "", "void"), 205);
    }

    WarningCancelClickListener(PublishTaskActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    static {
        initJoinPoint();
    }

    static final void handleClick(WarningCancelClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // The click body runs through the anti-shake aspect, which drops repeated clicks.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // WarningCancelClosure.run reads these by position: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new WarningCancelClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Lets any Throwable, checked or not, escape onClick undeclared through an erased generic
     * cast.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
