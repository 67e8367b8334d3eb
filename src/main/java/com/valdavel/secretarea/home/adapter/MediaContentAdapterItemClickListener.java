/*
 * Routes a tap on a row's name, avatar, description or cover to ItemActionListener.onEssayDelete
 * for that row's essay. Like the other click listeners, onClick wraps the call in a JoinPoint and
 * an ItemClickClosure for AntiShakeAspect.aroundJoinPoint. performClick runs only through that
 * closure.
 */
package com.valdavel.secretarea.home.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.EssayListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaContentAdapterItemClickListener implements View.OnClickListener {
    final  EssayListBean.Essay essay;
    final  MediaContentAdapter adapter;

    MediaContentAdapterItemClickListener(MediaContentAdapter adapter, EssayListBean.Essay essay) {
        this.adapter = adapter;
        this.essay = essay;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new ItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void performClick(MediaContentAdapterItemClickListener listener, View v, JoinPoint clickJoinPoint) {
        // Relies on itemActionListener being non-null at click time; bindClickListener checks it
        // only when attaching.
        listener.adapter.itemActionListener.onEssayDelete(listener.essay);
    }

    /**
     * Throws the caught Throwable as an unchecked type T, so checked throwables escape onClick
     * unwrapped; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("MediaContentAdapter.java", MediaContentAdapterItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.home.adapter.MediaContentAdapterItemClickListener", "android.view.View", "v", "", "void"), 169);
    }

}
