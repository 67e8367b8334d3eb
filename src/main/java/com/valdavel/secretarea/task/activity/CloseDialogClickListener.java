/*
 * Closes the template's amount dialog when its close icon is clicked. onClick builds a join point
 * from the static clickJoinPoint, packs it with this listener and the view into a
 * CloseDialogClickClosure, and hands that to the anti-shake aspect. When the aspect runs the
 * closure, it reaches handleClick, which dismisses the dialog.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseDialogClickListener implements View.OnClickListener {
    /**
     * Set by the static block below. The null initializer runs first because it appears earlier,
     * so the block must stay after this declaration.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PublishTaskActivity activity;
    final CommonDialog dialog;

    private static void initJoinPoint() {
        Factory factory = new Factory("PublishTaskActivity.java", CloseDialogClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.task.activity.PublishTaskActivity$3", "android.view.View", "v", "", "void"), 132);
    }

    CloseDialogClickListener(PublishTaskActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    static {
        initJoinPoint();
    }

    static final void handleClick(CloseDialogClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // The click body runs through the anti-shake aspect, which drops repeated clicks.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // The order here must match the casts in CloseDialogClickClosure.run: listener, view,
            // join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new CloseDialogClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable without declaring it, checked ones included, because the generic cast
     * is erased and checks nothing. The RuntimeException return type lets onClick write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
