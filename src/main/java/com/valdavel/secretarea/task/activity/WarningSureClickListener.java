/*
 * Publishes the task when the confirmation dialog's sure button is clicked. onClick wraps this
 * listener, the view and a join point built from the static clickJoinPoint in a WarningSureClosure
 * for the anti-shake aspect. Running the closure calls handleClick, which starts insertTask with
 * the stored amount, template id and amount dialog.
 */
package com.valdavel.secretarea.task.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WarningSureClickListener implements View.OnClickListener {
    /**
     * Set once by the static block, which must stay after this declaration so the null initializer
     * does not overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PublishTaskActivity activity;
    final String amount;
    final CommonDialog dialog;
    final CommonDialog payDialog;
    final long templateId;

    private static void initJoinPoint() {
        Factory factory = new Factory("PublishTaskActivity.java", WarningSureClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.task.activity.PublishTaskActivity$8", "android.view.View", "v", "", "void"), 212);
    }

    /**
     * amount is kept as the typed text and goes to insertTask unchanged.
     */
    WarningSureClickListener(PublishTaskActivity activity, String amount, long templateId, CommonDialog payDialog, CommonDialog dialog) {
        this.activity = activity;
        this.amount = amount;
        this.templateId = templateId;
        this.payDialog = payDialog;
        this.dialog = dialog;
    }

    static {
        initJoinPoint();
    }

    /**
     * insertTask only starts an asynchronous request, so this confirmation closes at once.
     * payDialog is closed later by the request's callbacks.
     */
    static final void handleClick(WarningSureClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.insertTask(listener.amount, listener.templateId, listener.payDialog);
        listener.dialog.dismiss();
    }

    // The click body runs through the anti-shake aspect, which drops repeated clicks.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // Order must match WarningSureClosure.run's casts: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new WarningSureClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable unchecked, and the RuntimeException return type allows throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
