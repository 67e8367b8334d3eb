/*
 * Handles a tap on a background tile. performClick holds the click body: it forwards the position
 * and checked flag captured at bind time to the adapter's ItemCheckListener. onClick does not call
 * performClick directly. It packs itself, the view and a runtime JoinPoint into a
 * BackgroundAdapterItemClickClosure and hands that to AntiShakeAspect.aroundJoinPoint. The static
 * part of the join point, which describes onClick, is built once when the class loads.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackgroundAdapterItemClickListener implements View.OnClickListener {
    final BackgroundAdapter adapter;
    final int position;
    final boolean checked;
    /**
     * Shared by all instances and set in the static initializer, so it is ready before any onClick
     * can run.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("BackgroundAdapter.java", BackgroundAdapterItemClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.BackgroundAdapterItemClickListener", "android.view.View", "v", "", "void"), 94);
    }

    BackgroundAdapterItemClickListener(BackgroundAdapter adapter, int position, boolean checked) {
        this.adapter = adapter;
        this.position = position;
        this.checked = checked;
    }

    /**
     * Does nothing while the adapter has no listener, so taps made before setListener are dropped.
     */
    final static void performClick(BackgroundAdapterItemClickListener backgroundAdapter1, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (backgroundAdapter1.adapter.listener != null) {
            backgroundAdapter1.adapter.listener.onItemChecked(backgroundAdapter1.position, backgroundAdapter1.checked);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            //1,任何方法都有一个Joinpoint(连接点)
            JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, view);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            // Element order matches performClick's parameters: listener, view, join point.
            Object[] args = new Object[]{this, view, joinPoint1};
            antiShakeAspect.aroundJoinPoint(new BackgroundAdapterItemClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, propagates as-is rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the aspect's throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type lets the caller write throw.
        throw (T) thrown;
    }

}
