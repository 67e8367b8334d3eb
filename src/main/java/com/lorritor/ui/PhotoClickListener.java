/*
 * Handles taps on the fragment's photo button. Each click is wrapped, together with an AspectJ
 * join point, in a closure that is passed to AntiShakeAspect's around advice. onPhotoClicked holds
 * the actual action, which reaches the fragment's private photo handler through handlePhotoClick.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoClickListener implements View.OnClickListener {

    static {
        Factory factory = new Factory("OCRBankFragment.java", PhotoClickListener.class);
        // Built once when the class loads. The field declared below has no initializer, so this
        // value stays and is shared by every click.
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRBankFragment$4", "android.view.View", "v", "", "void"), 493);
    }

    private static JoinPoint.StaticPart pointcut;

    final OCRBankFragment fragment;

    PhotoClickListener(final OCRBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // A fresh runtime join point for this listener and view is created on every click.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new PhotoClickClosure(new Object[]{this, v, Factory.makeJP(pointcut, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    final static void onPhotoClicked(PhotoClickListener __self, View view, JoinPoint __joinPoint) {
        OCRBankFragment.handlePhotoClick(__self.fragment, view);
    }

    // Rethrows whatever the aspect throws without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked Throwable leaves onClick without being
        // declared; this method never returns normally.
        throw (T) thrown;
    }

}
