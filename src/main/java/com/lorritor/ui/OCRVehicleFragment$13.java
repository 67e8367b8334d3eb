/*
 * Click listener for the help button, built like the other click listeners here: onClick creates a
 * JoinPoint for the click, wraps this listener, the view and that JoinPoint in a HelpClickClosure,
 * and hands it to AntiShakeAspect's around advice. runClick takes those three values and opens the
 * fragment's help page.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OCRVehicleFragment$13 implements  View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    final OCRVehicleFragment this$0;

    OCRVehicleFragment$13(OCRVehicleFragment fragment) {
        this.this$0 = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OCRVehicleFragment.java", OCRVehicleFragment$13.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRVehicleFragment$3", "android.view.View", "v", "", "void"), 506);
    }

    static final void runClick(OCRVehicleFragment$13 listener, View view, JoinPoint point) {
        listener.this$0.openHelpPage();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            HelpClickClosure closure = new HelpClickClosure(new Object[]{this, v, point});
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows through an unchecked generic cast, so a checked Throwable from the advice passes
     * out of onClick unwrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
