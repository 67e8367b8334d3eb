/*
 * Handles clicks on the address picker layout's finish button. onClick builds an AspectJ join
 * point from the static part prepared when the class loads, packs this listener, the view and that
 * join point into an AddressFinishClickClosure and passes it to AntiShakeAspect.aroundJoinPoint.
 * onClickBody runs only if the aspect proceeds with the closure, and then calls two methods on
 * WheelViewDialogUtil.addressPicker. Because the picker is read from that static field,
 * showAddressDialog must have assigned it before any click arrives.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddressFinishClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by the join point of every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final AddressLayoutListener layoutListener;

    private static void initStaticPart() {
        Factory factory = new Factory("WheelViewDialogUtil.java", AddressFinishClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.picker.WheelViewDialogUtil$10$1", "android.view.View", "v", "", "void"), 355);
    }

    static {
        initStaticPart();
    }

    AddressFinishClickListener(AddressLayoutListener addressLayoutListener) {
        this.layoutListener = addressLayoutListener;
    }

    static final void onClickBody(AddressFinishClickListener addressFinishClickListener, View view, JoinPoint joinPoint) {
        WheelViewDialogUtil.addressPicker.m();
        WheelViewDialogUtil.addressPicker.f();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // the click body runs through the anti-shake aspect
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundJoinPoint(new AddressFinishClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
