/*
 * Dismisses AnchorVideoListFragment's login dialog when the cancel button is clicked. The
 * join-point static part is built once when the class loads, and each click wraps it in a new join
 * point. The closure array must stay in the order listener, view, join point, because the closure
 * reads those indices back.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import lombok.AllArgsConstructor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel button of the login dialog. Clicks pass through AntiShakeAspect's around advice, which
 * reaches dismissDialog via AnchorVideoListFragmentLoginCancelClickClosure.
 */
@AllArgsConstructor
class LoginCancelListener implements View.OnClickListener {


    final AnchorVideoListFragment fragment;
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so joinPoint is set before any onClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AnchorVideoListFragment.java", LoginCancelListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.valdavel.secretarea.anchor.fragment.AnchorVideoListFragment$9",
                "android.view.View", "v", "", "void"), 570);
    }

    static final void dismissDialog(LoginCancelListener listener, View view, JoinPoint joinPoint) {
        // Relies on the dialog existing, which holds because showLoginDialog attaches this
        // listener only after creating it.
        listener.fragment.loadingDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(LoginCancelListener.joinPoint, this, this, v);
            AntiShakeAspect aspectOf = AntiShakeAspect.aspectOf();
            LoginCancelListener listener = this;
            // The order listener, view, join point must match the indices the closure casts.
            Object[] objArr = new Object[]{listener, v, joinPoint};
            aspectOf.aroundJoinPoint(new AnchorVideoListFragmentLoginCancelClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows any Throwable from the advice unchanged, checked ones included, without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
