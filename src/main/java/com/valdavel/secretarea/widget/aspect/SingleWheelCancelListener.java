/*
 * Handles the cancel button of the single-wheel dialog and keeps the dialog it was created with.
 * onClick wraps this listener, the view and a fresh join point in a SingleWheelCancelClosure and
 * passes it to AntiShakeAspect.aroundJoinPoint. onClickBody, which dismisses the dialog, runs only
 * if the aspect proceeds with that closure. The join point's static part is built once when the
 * class loads, before any click.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SingleWheelCancelListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CommonDialog dialog;

    private static void initStaticPart() {
        Factory factory = new Factory("WheelViewDialogUtil.java", SingleWheelCancelListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.picker.WheelViewDialogUtil$2", "android.view.View", "v", "", "void"), 75);
    }

    static {
        initStaticPart();
    }

    SingleWheelCancelListener(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }

    static final void onClickBody(SingleWheelCancelListener singleWheelCancelListener, View view, JoinPoint joinPoint) {
        singleWheelCancelListener.dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Any throwable from the aspect, checked ones included, passes through rethrow unchanged,
        // since onClick can declare none.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // the click body runs through the anti-shake aspect
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundJoinPoint(new SingleWheelCancelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
