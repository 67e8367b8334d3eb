/*
 * Handles taps on the dialog's cancel button. Each tap is wrapped in an AspectJ join point and
 * handed to the around advice of AntiShakeAspect. If the advice proceeds, CancelClickClosure calls
 * performClick, which notifies the helper's UpdateListener when one is set and then dismisses the
 * dialog. The static join-point descriptor is built once by the static initializer, before any
 * click can happen.
 */
package com.valdavel.secretarea.update;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    final UpdateVersionHelper helper;

    final CommonDialog dialog;

    CancelClickListener(UpdateVersionHelper helper,  CommonDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    // The click is routed through the anti-shake aspect, which calls performClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // Element order must match the casts in CancelClickClosure.run: listener first, then
            // view, then join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new CancelClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice unchanged, checked ones included, without
            // declaring it.
            throw sneakyThrow(throwable);
        }
    }

    static final  void performClick(CancelClickListener instance, View v, JoinPoint joinPoint){
         if (null != instance.helper.listener){
             instance.helper.listener.onCancel();
         }
        instance.dialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
         Factory factory = new Factory("UpdateVersionHelper.java", CancelClickListener.class);
         clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.update.UpdateVersionHelper$2", "android.view.View", "v", "", "void"), 73);
    }
}
