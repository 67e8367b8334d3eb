/*
 * Wraps each feed item click as an AspectJ join point and hands it, inside a MediaClickClosure, to
 * AntiShakeAspect.aroundJoinPoint instead of acting at once. handleClick holds the effect: it
 * passes the captured essay to the adapter's listener through onEssayLike, and does nothing when
 * that listener is null.
 */
package com.valdavel.secretarea.friend.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.EssayListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FriendDynamicAdapterMediaClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final FriendDynamicAdapter adapter;
    final EssayListBean.Essay essay;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FriendDynamicAdapter.java", FriendDynamicAdapterMediaClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.friend.adapter.FriendDynamicAdapterMediaClickListener", "android.view.View", "v", "", "void"), 118);
    }

    FriendDynamicAdapterMediaClickListener(FriendDynamicAdapter friendDynamicAdapter, EssayListBean.Essay essay) {
        this.adapter = friendDynamicAdapter;
        this.essay = essay;
    }

    /**
     * Parameters match the state array order built in onClick: listener, view, join point; view
     * and joinPoint go unused here.
     */
    static final void handleClick(FriendDynamicAdapterMediaClickListener target, View view, JoinPoint joinPoint) {
        if (target.adapter.listener != null) {
            target.adapter.listener.onEssayLike(target.essay);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // makeJP records this listener as both this and target, with the clicked view as the
            // sole argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            AntiShakeAspect.aspectOf().aroundJoinPoint(new MediaClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
