/*
 * Sends help-button clicks through the anti-shake aspect. onClick builds an AspectJ join point
 * from the static part prepared once at class load, wraps the listener, view and join point in a
 * closure and passes it to AntiShakeAspect.aroundJoinPoint. onClickBody takes those same values
 * and asks the fragment to open its help page.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OCRDriveFragment$12 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OCRDriveFragment this$0;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("OCRDriveFragment.java", OCRDriveFragment$12.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRDriveFragment$3", "android.view.View", "v", "", "void"), 495);
    }

    OCRDriveFragment$12(OCRDriveFragment fragment) {
        this$0 = fragment;
    }

    static final void onClickBody(OCRDriveFragment$12 listener, View view, JoinPoint joinPoint) {
        listener.this$0.openHelpPage();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] os = {this, view, joinPoint};
            // The closure array holds the listener, the view and the join point in the parameter
            // order of onClickBody. Anything thrown comes back through rethrow$ without being
            // wrapped.
            aspect.aroundJoinPoint(new HelpClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
