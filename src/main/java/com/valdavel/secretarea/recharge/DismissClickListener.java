/*
 * Handles the cancel button of the confirm sheet. The click goes through
 * AntiShakeAspect.aroundJoinPoint inside a DismissClickClosure, and performClick dismisses the
 * owner's current confirm dialog. The join point's static part is built once, at class load.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final RechargeDialog owner;

    private static void initJoinPoint() {
        Factory
                factory = new Factory("RechargeHelper.java", DismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.recharge.RechargeHelper$10", "android.view.View", "v", "", "void"), 317);
    }

    static {
        initJoinPoint();
    }

    DismissClickListener(RechargeDialog owner) {
        this.owner = owner;
    }

    static final void performClick(DismissClickListener dismissClickListener, View v, JoinPoint thisJoinPoint) {
        // owner.dialog is read at click time rather than captured. showConfirmDialog assigns it
        // before creating this listener, so it is set whenever the button exists.
        dismissClickListener.owner.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] objects = new Object[]{this, v, linkClosureAndJoinPoint};
            antiShakeAspect.aroundJoinPoint(new DismissClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows the caught throwable unchanged, checked ones included, because the cast to T is
     * erased.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T
    {
        throw (T)ex;
    }
}
