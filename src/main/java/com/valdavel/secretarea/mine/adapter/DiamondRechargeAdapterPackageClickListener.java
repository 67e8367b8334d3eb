/*
 * Handles a tap on a diamond package's price view. performClick holds the click body: it forwards
 * the position and package captured at bind time to the adapter's OnPackageClickListener. onClick
 * does not call performClick directly. It packs itself, the view and a runtime JoinPoint into a
 * DiamondRechargeAdapterPackageClickClosure and hands that to AntiShakeAspect.aroundJoinPoint. The
 * static part of the join point, which describes onClick, is built once when the class loads.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.DiamondPackagesbean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DiamondRechargeAdapterPackageClickListener implements View.OnClickListener {
    final DiamondRechargeAdapter adapter;
    final int position;
    final DiamondPackagesbean.Package pkg;
    /**
     * Shared by all instances and set in the static initializer, so it is ready before any onClick
     * runs.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DiamondRechargeAdapter.java", DiamondRechargeAdapterPackageClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.DiamondRechargeAdapterPackageClickListener", "android.view.View", "v", "", "void"), 57);
    }

    DiamondRechargeAdapterPackageClickListener(DiamondRechargeAdapter adapter, int position, DiamondPackagesbean.Package pkg) {
        this.adapter = adapter;
        this.position = position;
        this.pkg = pkg;
    }

    /**
     * Does nothing when the adapter's listener is null.
     */
    final static void performClick(DiamondRechargeAdapterPackageClickListener diamondRechargeAdapter1, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (diamondRechargeAdapter1.adapter.listener != null) {
            diamondRechargeAdapter1.adapter.listener.onPackageClick(diamondRechargeAdapter1.position, diamondRechargeAdapter1.pkg);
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
            antiShakeAspect.aroundJoinPoint(new DiamondRechargeAdapterPackageClickClosure(args).linkClosureAndJoinPoint(69648));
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
