/*
 * Handles the agree button of the privacy dialog. onClick builds a join point from the static part
 * prepared once at class load and packs this listener, the view and the join point into a
 * PrivacyAgreeClickClosure. It hands that closure to AntiShakeAspect, whose around advice decides
 * whether the closure runs confirmAndLogin. That method runs the caller's callback or opens login,
 * stores the acceptance flag and closes the dialog. Exceptions from the aspect are rethrown
 * unchanged, checked ones included.
 */
package com.valdavel.secretarea.activity;

import android.content.Context;
import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.login.activity.LoginActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PrivacyAgreeClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists and shared by every click, so each
     * click only builds a new JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * May be null, and null makes confirmAndLogin open the login screen instead.
     */
    final PrivacyConfirmCallback callback;
    final Context context;
    final CommonDialog dialog;

    static {
        initStaticPart();
    }

    // join point description of onClick for the anti-shake aspect
    private static void initStaticPart() {
        Factory factory = new Factory("PrivacyStatementDialog.java", PrivacyAgreeClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.activity.PrivacyStatementDialog$3", "android.view.View",
                        "v", "", "void"), 47);
    }

    PrivacyAgreeClickListener(PrivacyConfirmCallback callback, Context context, CommonDialog dialog) {
        this.callback = callback;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Static with the listener passed in, so the closure can call it from its stored state; v and
     * joinPoint are not used. If the callback or the login start throws, the lines after it do not
     * run, so the flag is not written and the dialog stays open.
     */
    static final void confirmAndLogin(PrivacyAgreeClickListener listener, View v, JoinPoint joinPoint) {
        PrivacyConfirmCallback callback = listener.callback;
        if (callback != null) {
            callback.onConfirm();
        } else {
            // 登录
            LoginActivity.startLoginActivity(listener.context);
        }
        // Stores true under meizuPrivacyKey, the key PrivacyDialogHelper checks, so later calls
        // there no longer show the dialog.
        SpUtil.putBooleanCommit(ParamKeys.meizuPrivacyKey, true);
        listener.dialog.dismiss();

    }

    // the click runs through the anti-shake aspect
    @Override
    public void onClick(View v) {
        try {
            // This listener is both the this and the target of the join point, and v is its single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // Whether confirmAndLogin actually runs is up to the aspect's advice on the linked
            // closure.
            aspect.aroundJoinPoint(new PrivacyAgreeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the erased type T does nothing at runtime, so any Throwable, checked or not,
     * leaves onClick unwrapped; the RuntimeException return type lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
