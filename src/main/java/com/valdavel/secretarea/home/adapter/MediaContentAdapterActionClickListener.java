/*
 * Turns a tap on a row's gift, call or online view into one ItemActionListener callback chosen by
 * type. onClick does not call the handler directly. It builds a JoinPoint from the static part
 * made at class load, wraps {this, v, joinPoint} in an ActionClickClosure and passes it to
 * AntiShakeAspect.aroundJoinPoint. dispatchAction runs only when that closure's run is invoked. A
 * new listener holding its essay and adapter is made on every bind.
 */
package com.valdavel.secretarea.home.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.EssayListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MediaContentAdapterActionClickListener implements View.OnClickListener {
    /**
     * type and essay are fixed when MediaContentAdapter binds the row.
     */
    final  int type;
    final  EssayListBean.Essay essay;
    final  MediaContentAdapter adapter;

    MediaContentAdapterActionClickListener(MediaContentAdapter adapter, int type, EssayListBean.Essay essay) {
        this.adapter = adapter;
        this.type = type;
        this.essay = essay;
    }

    @Override
    public void onClick(View v) {
        try {
            // clickJoinPoint is already set here, since the static initializer runs before any
            // instance exists.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundJoinPoint(new ActionClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns. The throw only lets this compile, and the caught Throwable
            // leaves unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Type 1 calls onEssayComment, 2 onEssayShare, 3 onEssayLike. Any other type, or a null
     * listener at click time, does nothing. Unlike MediaContentAdapterItemClickListener, the listener is checked
     * on each click.
     */
    static final void dispatchAction(MediaContentAdapterActionClickListener listener, View v, JoinPoint clickJoinPoint) {
        if (listener.adapter.itemActionListener != null) {
            if (listener.type == 1) {
                listener.adapter.itemActionListener.onEssayComment(listener.essay);
            } else if (listener.type == 2) {
                listener.adapter.itemActionListener.onEssayShare(listener.essay);
            } else if (listener.type == 3) {
                listener.adapter.itemActionListener.onEssayLike(listener.essay);
            }
        }
    }

    /**
     * Casting to the inferred type T lets a checked Throwable be thrown without being declared or
     * wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("MediaContentAdapter.java", MediaContentAdapterActionClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.home.adapter.MediaContentAdapterActionClickListener", "android.view.View", "v", "", "void"), 248);
    }

}
