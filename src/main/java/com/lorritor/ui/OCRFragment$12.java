/*
 * Click listener for OCRFragment's flash button. onClick does not run the action itself: it builds
 * an AspectJ join point and hands it, wrapped in a FlashClickClosure, to AntiShakeAspect's around
 * advice. onClickBody holds the action, which toggles the flash for the fragment's camera and
 * flash button.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OCRFragment$12 implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every click; it describes the execution
     * of the onClick method.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final OCRFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory memberFactory = new Factory("OCRFragment.java", OCRFragment$12.class);
        staticPart = memberFactory.makeSJP("method-execution",
                memberFactory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRFragment$2",
                        "android.view.View", "v", "", "void"), 606);
    }

    OCRFragment$12(OCRFragment fragment) {
        this.fragment = fragment;
    }

    static final void onClickBody(OCRFragment$12 listener, View view, JoinPoint joinPoint) {
        OCRFragment fragment = listener.fragment;
        fragment.toggleFlash(fragment.camera, listener.fragment.flashButton);
    }

    @Override
    public void onClick(View v) {
        try {
            // Each click creates a new join point that carries the listener and the clicked view.
            // The aspect receives that join point inside a closure together with those same
            // objects.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            aspect.aroundJoinPoint(new FlashClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is erased, so a checked exception
     * raised through the aspect leaves onClick unchanged even though onClick declares none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
