/*
 * Handles a click on a user task row's button by wrapping it in an AspectJ join point and giving
 * it to AntiShakeAspect, which decides whether the click proceeds. When it proceeds,
 * UserTaskClickClosure calls onClickBody, which passes the bound bean to the adapter's click
 * listener. The static part of the join point is built once, when the class loads, and all
 * instances share it.
 */
package com.valdavel.secretarea.task.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.AnchorTaskBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of a user task's button; the click runs through the anti-shake aspect.
 */
class UserTaskAdapterFinishClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final UserTaskAdapter this$0;
    /**
     * The bean bound to the row when this listener was made; a later rebind creates a new listener
     * rather than changing this one.
     */
    final AnchorTaskBean val$bean;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("UserTaskAdapter.java", UserTaskAdapterFinishClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.task.adapter.UserTaskAdapterFinishClickListener",
                "android.view.View", "v", "", "void"), 72);
    }

    UserTaskAdapterFinishClickListener(UserTaskAdapter adapter, AnchorTaskBean bean) {
        this$0 = adapter;
        val$bean = bean;
    }

    static final void onClickBody(UserTaskAdapterFinishClickListener listener, View view, JoinPoint joinPoint) {
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, the click is dropped.
        if (listener.this$0.clickListener != null) {
            listener.this$0.clickListener.onTaskClick(listener.val$bean);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state array order (listener, view, join point) must match the casts in
            // UserTaskClickClosure.run.
            aspect.aroundJoinPoint(new UserTaskClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable from the aspect, checked ones included, is rethrown unchanged because
            // onClick can't declare it.
            throw rethrow$(undeclared$);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
