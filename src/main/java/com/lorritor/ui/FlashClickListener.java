/*
 * Handles taps on the fragment's flash button. Each click is wrapped, together with an AspectJ
 * join point, in a closure that is passed to AntiShakeAspect's around advice instead of acting in
 * onClick itself. onFlashClicked holds the actual action.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FlashClickListener implements View.OnClickListener {

    static {
        // Built once when the class loads. The field declared below has no initializer, so this
        // value stays and is reused by every click.
        Factory factory = new Factory("OCRBankFragment.java", FlashClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRBankFragment$2", "android.view.View", "v", "", "void"), 475);
    }

    private static JoinPoint.StaticPart pointcut;

    final OCRBankFragment fragment;

    FlashClickListener(final OCRBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // A fresh runtime join point for this listener and view is created on every click.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new FlashClickClosure(new Object[]{this, v, Factory.makeJP(pointcut, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    final static void onFlashClicked(FlashClickListener __self, View view, JoinPoint __joinPoint) {
        // Both camera and flashText are package-private fields of the fragment, which is what lets
        // this class reach them.
        __self.fragment.toggleFlash(__self.fragment.camera, __self.fragment.flashText);
    }

    // Rethrows whatever the aspect throws without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked Throwable leaves onClick without being
        // declared; this method never returns normally.
        throw (T) thrown;
    }
}
