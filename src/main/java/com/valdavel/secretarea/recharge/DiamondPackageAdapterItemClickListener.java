/*
 * Click listener for one diamond package row. Its click body, selectItem, runs only through
 * AntiShakeAspect. onClick wraps this listener, the view and a new JoinPoint in a
 * DiamondPackageClickClosure and hands it to the aspect's aroundJoinPoint. That closure calls
 * selectItem, which toggles the bound position in the adapter.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 钻石套餐条目的点击事件，点击逻辑经 AntiShakeAspect 执行
 */
class DiamondPackageAdapterItemClickListener implements View.OnClickListener {
    /**
     * Describes the execution of onClick. It is built once by the static initializer and reused
     * for every JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final DiamondPackageAdapter this$0;
    final int val$position;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DiamondPackageAdapter.java", DiamondPackageAdapterItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.recharge.DiamondPackageAdapterItemClickListener", "android.view.View",
                "v", "", "void"), 57);
    }

    DiamondPackageAdapterItemClickListener(DiamondPackageAdapter adapter, int position) {
        this$0 = adapter;
        val$position = position;
    }

    /**
     * Takes the listener as a parameter because the closure calls it statically. The view and
     * joinPoint arguments are not used.
     */
    static final void selectItem(DiamondPackageAdapterItemClickListener listener, View view, JoinPoint joinPoint) {
        listener.this$0.toggleSelection(listener.val$position);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] os = {this, view, joinPoint};
            aspect.aroundJoinPoint(new DiamondPackageClickClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows the given Throwable unchanged, checked or not, without wrapping it. It never
     * returns; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
