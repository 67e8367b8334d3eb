/*
 * Click listener for OCRFragment's help button. onClick builds an AspectJ join point and hands it,
 * wrapped in a HelpClickClosure, to AntiShakeAspect's around advice instead of acting directly.
 * onClickBody holds the action, which opens the fragment's help center page.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OCRFragment$13 implements View.OnClickListener {
    /**
     * Created once in the static initializer and shared by every click; it describes the execution
     * of the onClick method.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final OCRFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory memberFactory = new Factory("OCRFragment.java", OCRFragment$13.class);
        staticPart = memberFactory.makeSJP("method-execution",
                memberFactory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRFragment$3", "android.view.View", "v", "", "void"), 617);
    }

    OCRFragment$13(OCRFragment fragment) {
        this.fragment = fragment;
    }

    static final void onClickBody(OCRFragment$13 listener, View view, JoinPoint joinPoint) {
        listener.fragment.openHelpCenter();
    }

    @Override
    public void onClick(View v) {
        try {
            // Each click gets a fresh join point carrying the listener and the view. The aspect
            // receives it inside the closure, together with those objects.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            aspect.aroundJoinPoint(new HelpClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves onClick unchanged without
     * being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
