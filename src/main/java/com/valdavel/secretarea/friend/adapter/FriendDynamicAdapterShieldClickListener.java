/*
 * Routes a click on a feed item through AntiShakeAspect: onClick builds a join point and passes a
 * ShieldClickClosure holding listener, view and join point to aroundJoinPoint. handleClick does
 * the work, calling the adapter listener's onEssayItemClick with the holder's mIvShield view, the
 * essay and the position, or nothing when that listener is null.
 */
package com.valdavel.secretarea.friend.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.EssayListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FriendDynamicAdapterShieldClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart;
    final FriendDynamicAdapter adapter;
    final FriendDynamicAdapter.DynamicViewHolder holder;
    final EssayListBean.Essay essay;
    /**
     * Captured when the listener is built, so it stays the index the item had at that moment even
     * if the list changes later.
     */
    final int position;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FriendDynamicAdapter.java", FriendDynamicAdapterShieldClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.friend.adapter.FriendDynamicAdapterShieldClickListener", "android.view.View", "v", "", "void"), 110);
    }

    FriendDynamicAdapterShieldClickListener(FriendDynamicAdapter friendDynamicAdapter, FriendDynamicAdapter.DynamicViewHolder dynamicViewHolder, EssayListBean.Essay essay, int i) {
        this.adapter = friendDynamicAdapter;
        this.holder = dynamicViewHolder;
        this.essay = essay;
        this.position = i;
    }

    static final void handleClick(FriendDynamicAdapterShieldClickListener target, View view, JoinPoint joinPoint) {
        if (target.adapter.listener != null) {
            // Passes holder.mIvShield rather than the clicked view v, so the callback always
            // receives the shield view.
            target.adapter.listener.onEssayItemClick(target.holder.mIvShield, target.essay, target.position);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            AntiShakeAspect.aspectOf().aroundJoinPoint(new ShieldClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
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
