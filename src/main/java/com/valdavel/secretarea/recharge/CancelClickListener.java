/*
 * Handles the cancel button of the package-list sheet. onClick routes the click through
 * AntiShakeAspect.aroundJoinPoint inside a CancelClickClosure, and performClick dismisses the
 * sheet given at construction. The join point's static part is created once, at class load.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final RechargeDialog owner;

    /**
     * This is the package-list sheet itself, not owner.dialog, which holds the confirm sheet.
     */
    final CommonDialog dialog;

    private static void initJoinPoint() {
        Factory
                factory = new Factory("RechargeHelper.java", CancelClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.recharge.RechargeHelper$5", "android.view.View", "v", "", "void"), 161);
    }

    static {
        initJoinPoint();
    }

    CancelClickListener(RechargeDialog owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    static final void performClick(CancelClickListener cancelClickListener, View v, JoinPoint thisJoinPoint) {
        cancelClickListener.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] objects = new Object[]{this, v, linkClosureAndJoinPoint};
            // The sheet is dismissed only if the aspect proceeds into the closure.
            antiShakeAspect.aroundJoinPoint(new CancelClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows the caught throwable as is, checked or not, since the cast to T is erased at
     * runtime.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T
    {
        throw (T)ex;
    }
}
