/*
 * Close-button listener for GiftDialog whose click goes through AntiShakeAspect. onClick builds a
 * join point from the static part set up at class load and packs the listener, view and join point
 * into a GiftCloseClickClosure. It then hands the closure to the aspect's aroundJoinPoint. When
 * the aspect lets the click proceed, the closure calls onClickAdvice, which dismisses the dialog
 * if it is showing.
 */
package com.valdavel.secretarea.gift;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GiftCloseClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer; every click's join point is made from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GiftDialog outer;

    static {
        initStaticPart();
    }

    // Join point metadata describing the woven onClick execution
    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GiftDialog.java", GiftCloseClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.gift.GiftDialog$1", "android.view.View", "v", "", "void"),
                122);
    }

    /**
     * Holds the dialog so the static advice can reach its dialog field through the listener.
     */
    GiftCloseClickListener(GiftDialog giftDialog) {
        this.outer = giftDialog;
    }

    static final void onClickAdvice(GiftCloseClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.outer.dialog != null && listener.outer.dialog.isShowing()) {
            listener.outer.dialog.dismiss();
        }
    }

    // The click body runs through the anti-shake aspect
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            aspect.aroundJoinPoint(new GiftCloseClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect, checked ones included, are rethrown unchanged without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
