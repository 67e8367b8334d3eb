/*
 * Handles a click on a template row's publish control by wrapping it in an AspectJ join point and
 * giving it to AntiShakeAspect, which decides whether the click proceeds. When it proceeds,
 * TaskTemplateClickClosure calls onClickBody, which passes the bound template to the adapter's
 * click listener. The static part of the join point is built once, when the class loads, and all
 * instances share it. Each instance keeps the adapter and template it was made with, both final.
 */
package com.valdavel.secretarea.task.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.TaskTemplateBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of a template's publish button; the click runs through the anti-shake aspect.
 */
class TaskTemplateAdapterPublishClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final TaskTemplateAdapter this$0;
    final TaskTemplateBean.Template val$template;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("TaskTemplateAdapter.java", TaskTemplateAdapterPublishClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.task.adapter.TaskTemplateAdapterPublishClickListener",
                "android.view.View", "v", "", "void"), 62);
    }

    TaskTemplateAdapterPublishClickListener(TaskTemplateAdapter adapter, TaskTemplateBean.Template template) {
        this$0 = adapter;
        val$template = template;
    }

    static final void onClickBody(TaskTemplateAdapterPublishClickListener listener, View view, JoinPoint joinPoint) {
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, the click is dropped.
        if (listener.this$0.clickListener != null) {
            listener.this$0.clickListener.onTemplateClick(listener.val$template);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state array order (listener, view, join point) must match the casts in
            // TaskTemplateClickClosure.run.
            aspect.aroundJoinPoint(new TaskTemplateClickClosure(state).linkClosureAndJoinPoint(69648));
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
