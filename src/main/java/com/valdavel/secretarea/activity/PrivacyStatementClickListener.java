/*
 * Opens the privacy statement screen from the dialog's statement link and closes the dialog
 * without storing acceptance. onClick makes a join point from the static part prepared at class
 * load and packs listener, view and join point into a PrivacyStatementClickClosure. The aspect's
 * advice then decides whether openStatementAndDismiss runs. Throwables from the aspect are
 * rethrown unchanged.
 */
package com.valdavel.secretarea.activity;

import android.content.Context;
import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PrivacyStatementClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer; each click only adds a new JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final Context context;
    final CommonDialog dialog;

    static {
        initStaticPart();
    }

    // join point description of onClick for the anti-shake aspect
    private static void initStaticPart() {
        Factory factory = new Factory("PrivacyStatementDialog.java", PrivacyStatementClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.activity.PrivacyStatementDialog$1", "android.view.View",
                        "v", "", "void"), 32);
    }

    PrivacyStatementClickListener(Context context,CommonDialog dialog){
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Starts the statement screen with the stored context before dismissing. Acceptance is not
     * written here, so PrivacyDialogHelper can show the dialog again on a later call.
     */
    static final void openStatementAndDismiss(PrivacyStatementClickListener listener, View v, JoinPoint joinPoint) {
        // 打开隐私协议
        PrivacyStatementActivity.startPrivacyStatement(listener.context);
        listener.dialog.dismiss();
    }

    // the click runs through the anti-shake aspect
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new PrivacyStatementClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The erased cast lets any Throwable, checked ones too, leave onClick without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
