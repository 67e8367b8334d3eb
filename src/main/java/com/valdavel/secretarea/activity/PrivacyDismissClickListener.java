/*
 * Closes the privacy dialog from the cancel button without storing acceptance, so
 * PrivacyDialogHelper can show it again on a later call. onClick builds a join point from the
 * static part made at class load and wraps listener, view and join point in a
 * PrivacyDismissClickClosure. The aspect's advice then decides whether dismissDialog runs. Any
 * Throwable from the aspect is rethrown as is.
 */
package com.valdavel.secretarea.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PrivacyDismissClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final CommonDialog dialog;

    static {
        initStaticPart();
    }

    // join point description of onClick for the anti-shake aspect
    private static void initStaticPart() {
        Factory factory = new Factory("PrivacyStatementDialog.java", PrivacyDismissClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.activity.PrivacyStatementDialog$2", "android.view.View",
                        "v", "", "void"), 40);
    }

    PrivacyDismissClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Static so the closure can call it with its stored state; only the listener's dialog is used.
     */
    static final void dismissDialog(PrivacyDismissClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // the click runs through the anti-shake aspect
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new PrivacyDismissClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow casts through an erased type parameter, so checked exceptions from the
            // aspect pass out of onClick unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
