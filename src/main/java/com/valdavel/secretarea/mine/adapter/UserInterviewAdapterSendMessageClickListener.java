/*
 * Handles a row's send-message click by routing it through AntiShakeAspect before opening a
 * private chat with the visitor. The static part for onClick is made once at class load. Each
 * onClick builds a join point from it, packs the listener, view and join point into a
 * UserInterviewAdapterSendMessageClickClosure, and passes that closure to the aspect's around
 * advice. Only when the advice proceeds does the closure call startChat, so the aspect decides
 * which clicks go through.
 */
package com.valdavel.secretarea.mine.adapter;

import android.app.Activity;
import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.VisitRecordBean;

import io.rong.callkit.RongChatPublicImpl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserInterviewAdapterSendMessageClickListener implements View.OnClickListener {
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
        onClickJoinPoint = (factory = new Factory("UserInterviewAdapter.java", UserInterviewAdapterSendMessageClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.UserInterviewAdapterSendMessageClickListener",
                "android.view.View", "v", "", "void"), 67);
    }

    UserInterviewAdapterSendMessageClickListener(UserInterviewAdapter adapter, VisitRecordBean bean) {
        this$0 = adapter;
        val$bean = bean;
    }

    // Click body, run by the anti-shake aspect through its closure
    static final void startChat(UserInterviewAdapterSendMessageClickListener listener, View view, JoinPoint joinPoint) {
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // for this to succeed. The record's fromId and nickname are passed on to the chat.
        RongChatPublicImpl.getInstance()
                .startPrivateChat((Activity) listener.this$0.context, listener.val$bean.getFromId(), listener.val$bean.getNickName());
    }

    @Override
    public void onClick(View view) {
        try {
            // State order (listener, view, join point) must match the order
            // UserInterviewAdapterSendMessageClickClosure reads back.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] os = {this, view, joinPoint};
            aspect.aroundJoinPoint(new UserInterviewAdapterSendMessageClickClosure(os).linkClosureAndJoinPoint(69648));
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
