/*
 * Count-button listener for GiftDialog. onClick routes the click through AntiShakeAspect by
 * wrapping this listener, the view and a join point in a GiftSizeClickClosure. When the aspect
 * proceeds, the advice opens GiftSizeSelector with the tapped view and the dialog's activity.
 */
package com.valdavel.secretarea.gift;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftSizeClickListener implements View.OnClickListener {
    /**
     * Built once at class load; each click's join point is made from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GiftDialog outer;

    static {
        initStaticPart();
    }

    // Join point metadata describing the woven onClick execution
    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GiftDialog.java", GiftSizeClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gift.GiftDialog$3", "android.view.View", "v", "", "void"),
                168);
    }

    GiftSizeClickListener(GiftDialog giftDialog) {
        this.outer = giftDialog;
    }

    static final void onClickAdvice(GiftSizeClickListener listener, View v, JoinPoint joinPoint) {
        GiftSizeSelector.show(v, listener.outer.activity);
    }

    // The click body runs through the anti-shake aspect
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            aspect.aroundJoinPoint(new GiftSizeClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect, checked ones included, are rethrown without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
