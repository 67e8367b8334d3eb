/*
 * Handles a row's avatar click by routing it through AntiShakeAspect before opening the visitor's
 * person center. The static part for onClick is made once at class load. Each onClick builds a
 * join point from it, packs the listener, view and join point into a
 * UserInterviewAdapterAvatarClickClosure, and passes that closure to the aspect's around advice.
 * When the advice proceeds, the closure calls openPersonCenter, so the aspect decides whether a
 * given click goes through.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.VisitRecordBean;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserInterviewAdapterAvatarClickListener implements View.OnClickListener {
    /**
     * Describes the execution of onClick; it is built in the static initializer so every makeJP
     * call reuses it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final UserInterviewAdapter this$0;
    final VisitRecordBean val$bean;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory;
        onClickJoinPoint = (factory = new Factory("UserInterviewAdapter.java", UserInterviewAdapterAvatarClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.UserInterviewAdapterAvatarClickListener",
                "android.view.View", "v", "", "void"), 73);
    }

    UserInterviewAdapterAvatarClickListener(UserInterviewAdapter adapter, VisitRecordBean bean) {
        this$0 = adapter;
        val$bean = bean;
    }

    // Click body, run by the anti-shake aspect through its closure
    static final void openPersonCenter(UserInterviewAdapterAvatarClickListener listener, View view, JoinPoint joinPoint) {
        // The view and join point go unused; only the adapter's context and the bean's fromId are
        // read.
        PersonCenterActivity.startPersonCenterActivity(listener.this$0.context, listener.val$bean.getFromId(), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // State order (listener, view, join point) must match the order
            // UserInterviewAdapterAvatarClickClosure reads back.
            Object[] os = {this, view, joinPoint};
            aspect.aroundJoinPoint(new UserInterviewAdapterAvatarClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ lets a checked Throwable from the advice leave onClick, which declares
            // none, without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown unchanged; the RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
