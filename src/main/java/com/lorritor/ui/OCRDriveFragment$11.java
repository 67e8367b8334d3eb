/*
 * Sends flash-button clicks through the anti-shake aspect. onClick builds an AspectJ join point
 * from the static part that the class initializer prepares once. It packs the listener, the view
 * and the join point into a closure and passes it to AntiShakeAspect.aroundJoinPoint. onClickBody
 * takes those same three values and toggles the flash by passing the fragment's camera and
 * flashText to toggleFlash.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OCRDriveFragment$11 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OCRDriveFragment this$0;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("OCRDriveFragment.java", OCRDriveFragment$11.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRDriveFragment$2", "android.view.View", "v", "", "void"), 482);
    }

    OCRDriveFragment$11(OCRDriveFragment fragment) {
        this$0 = fragment;
    }

    static final void onClickBody(OCRDriveFragment$11 listener, View view, JoinPoint joinPoint) {
        OCRDriveFragment fragment = listener.this$0;
        fragment.toggleFlash(fragment.camera, listener.this$0.flashText);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] os = {this, view, joinPoint};
            aspect.aroundJoinPoint(new FlashClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Because T is erased, this cast is unchecked, so any Throwable caught in onClick, checked or
     * not, propagates unchanged and unwrapped. The RuntimeException return type only lets the
     * caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
