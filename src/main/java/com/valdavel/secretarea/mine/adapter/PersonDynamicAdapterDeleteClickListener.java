/*
 * Handles clicks on the delete icon of one essay row, holding the adapter, the essay and the row
 * position captured at bind time. onClick wraps the call in a join point and hands it to
 * AntiShakeAspect. The work itself is in onClick_aroundBody0, which forwards the essay and the
 * position to the adapter's listener.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.EssayListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonDynamicAdapterDeleteClickListener implements View.OnClickListener {
    /**
     * Shared by all instances. It is built once in the static initializer and reused in every join
     * point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final EssayListBean.Essay val$essay;
    final PersonDynamicAdapter this$0;
    final int val$position;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("PersonDynamicAdapter.java", PersonDynamicAdapterDeleteClickListener.class))
                .makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.PersonDynamicAdapterDeleteClickListener",
                                "android.view.View", "v", "", "void"), 129);
    }

    PersonDynamicAdapterDeleteClickListener(PersonDynamicAdapter this$0, EssayListBean.Essay essay, int position) {
        this.this$0 = this$0;
        this.val$essay = essay;
        this.val$position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // The array holds the listener, the view and the join point, which are the same three
            // values onClick_aroundBody0 takes.
            Object[] args = {this, v, joinPoint};
            // the anti-shake aspect decides whether the click body runs
            aspect.aroundJoinPoint(new PersonDynamicAdapterDeleteClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onClick_aroundBody0(PersonDynamicAdapterDeleteClickListener anonymousClass1,
                                          View v, JoinPoint joinPoint) {
        // A null listener makes the click a no-op.
        if (anonymousClass1.this$0.listener != null) {
            anonymousClass1.this$0.listener.onEssayClick(anonymousClass1.val$essay, anonymousClass1.val$position);
        }
    }

    /**
     * Rethrows any Throwable unchecked through the generic cast, so a checked exception from the
     * aspect leaves onClick without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
