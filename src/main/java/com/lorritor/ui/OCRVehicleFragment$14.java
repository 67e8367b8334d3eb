/*
 * Click listener for the photo button. The click is wrapped with this listener, the view and a
 * fresh JoinPoint in a PhotoClickClosure and passed to AntiShakeAspect's around advice. runClick
 * takes those same values and starts the fragment's manual photo flow through openCameraPortrait.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OCRVehicleFragment$14 implements View.OnClickListener {
    /**
     * Created once by the static initializer below and shared by every click; only the JoinPoint
     * built in onClick changes per click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }

    final OCRVehicleFragment this$0;

    OCRVehicleFragment$14(OCRVehicleFragment fragment) {
        this.this$0 = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OCRVehicleFragment.java", OCRVehicleFragment$14.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.OCRVehicleFragment$4", "android.view.View", "v", "", "void"), 514);
    }

    static final void runClick(OCRVehicleFragment$14 listener, View view, JoinPoint point) {
        listener.this$0.openCameraPortrait();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            PhotoClickClosure closure = new PhotoClickClosure(new Object[]{this, v, point});
            aspect.aroundJoinPoint(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Any Throwable, checked or not, escapes onClick unchanged through this unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
