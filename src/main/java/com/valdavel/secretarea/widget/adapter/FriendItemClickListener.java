/*
 * Handles a tap on a recommended-friend tile by passing the click through AntiShakeAspect's around
 * advice instead of running it directly. onClick builds a JoinPoint from the static part prepared
 * at class load and packs the listener, view and join point into an ItemClickClosure for the
 * aspect. When the aspect proceeds, the closure calls dispatchClick, which sends the tile's bean
 * to the adapter's listener.
 */
package com.valdavel.secretarea.widget.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.RecommendFriendBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FriendItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final RecommendFriendAdapter adapter;
    final RecommendFriendBean bean;

    static {
        // Runs once at class load, so every onClick reuses the same static join-point description.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("RecommendFriendAdapter.java", FriendItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.adapter.RecommendFriendAdapter$1",
                "android.view.View", "v", "", "void"), 83);
    }

    FriendItemClickListener(RecommendFriendAdapter adapter, RecommendFriendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    static final void dispatchClick(FriendItemClickListener clickListener, View view, JoinPoint joinPoint) {
        // The listener is read when the tile is tapped, so one set after binding still receives
        // the click, and a null listener makes the tap do nothing.
        if (clickListener.adapter.listener != null) {
            clickListener.adapter.listener.onFriendClick(clickListener.bean);
        }
    }

    // The click body runs through AntiShakeAspect via ItemClickClosure.
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new ItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws any Throwable unchanged, checked ones included, without wrapping it. The
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
