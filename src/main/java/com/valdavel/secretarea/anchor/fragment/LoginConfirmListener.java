/*
 * Opens the login screen and then dismisses AnchorVideoListFragment's login dialog when the
 * confirm button is clicked. Each click makes a join point from the static part built at class
 * load. It packs listener, view and join point into
 * AnchorVideoListFragmentLoginConfirmClickClosure and hands it to AntiShakeAspect's around advice.
 * The closure reaches confirmLogin, and exceptions come out unwrapped through sneakyThrow.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import lombok.AllArgsConstructor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@AllArgsConstructor
class LoginConfirmListener implements View.OnClickListener {


    final AnchorVideoListFragment anchorVideoListFragment;
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so joinPoint is set before any onClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AnchorVideoListFragment.java", LoginConfirmListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.valdavel.secretarea.anchor.fragment.AnchorVideoListFragment$10",
                "android.view.View", "v", "", "void"), 577);
    }

    /**
     * Relies on the fragment's dialog existing, which holds because this listener is attached only
     * after showLoginDialog creates it.
     */
    static final void confirmLogin(LoginConfirmListener listener, View view, JoinPoint joinPoint) {
        listener.anchorVideoListFragment.goToLogin();
        listener.anchorVideoListFragment.loadingDialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(LoginConfirmListener.joinPoint, this, this, v);
            AntiShakeAspect aspectOf = AntiShakeAspect.aspectOf();
            LoginConfirmListener listener = this;
            // The order listener, view, join point must match the indices the closure casts.
            Object[] objArr = new Object[]{listener, v, joinPoint};
            aspectOf.aroundJoinPoint(new AnchorVideoListFragmentLoginConfirmClickClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
