/*
 * Forwards a tab click to CustomSlidingTabLayout.onTabClick with that tab's index, but only
 * through AntiShakeAspect's around advice. onClick builds a join point for itself and passes a
 * closure that holds the listener, the view and the join point.
 */
package com.valdavel.secretarea.widget;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler of one tab of CustomSlidingTabLayout. The click goes to AntiShakeAspect with a
 * CustomSlidingTabLayoutClosure that calls onClickBody.
 */
class CustomSlidingTabLayoutTabClickListener implements View.OnClickListener {
    /**
     * Describes the onClick method execution once for the class; every join point that onClick
     * builds reuses it.
     */
    private static JoinPoint.StaticPart staticPart;
    final CustomSlidingTabLayout layout;
    final int position;

    static {
        Factory factory = new Factory("CustomSlidingTabLayout.java", CustomSlidingTabLayoutTabClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.CustomSlidingTabLayoutTabClickListener", "android.view.View", "v", "", "void"), 0);
    }

    CustomSlidingTabLayoutTabClickListener(CustomSlidingTabLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    /**
     * The body that runs when the closure is invoked; it uses only the listener's layout and
     * position.
     */
    static final void onClickBody(CustomSlidingTabLayoutTabClickListener listener, View v, JoinPoint joinPoint) {
        listener.layout.onTabClick(listener.position);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            AntiShakeAspect.aspectOf().aroundJoinPoint(new CustomSlidingTabLayoutClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any Throwable from the advice, checked ones included, is rethrown as it is rather
            // than wrapped.
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
