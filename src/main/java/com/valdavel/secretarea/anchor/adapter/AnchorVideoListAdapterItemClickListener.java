/*
 * Click listener created for each bound video row, holding the adapter and that row's bean.
 * onClick builds a join point for its own execution, packs itself, the view and the join point
 * into a closure, and passes the closure to the AntiShakeAspect around advice. handleClick is
 * reached only through that closure's run, and it forwards the bean to the adapter's
 * AnchorItemClickListener when one is set.
 */
package com.valdavel.secretarea.anchor.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.HostVideoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Item click listener whose onClick is routed through the anti-shake aspect.
class AnchorVideoListAdapterItemClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final  AnchorVideoListAdapter outer;
    final  HostVideoBean bean;

    static {
        initClickJoinPoint();
    }

    private static final void initClickJoinPoint() {
        Factory factory = new Factory("AnchorVideoListAdapter.java", AnchorVideoListAdapterItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.anchor.adapter.AnchorVideoListAdapterItemClickListener", "android.view.View", "v", "", "void"), 146);
    }

    AnchorVideoListAdapterItemClickListener(AnchorVideoListAdapter anchorVideoListAdapter, HostVideoBean hostVideoBean) {
        outer = anchorVideoListAdapter;
        bean = hostVideoBean;
    }

    /**
     * This is static so the closure can call it; when no listener is set, the click does nothing.
     */
    static final void handleClick(AnchorVideoListAdapterItemClickListener wrapper, View view, JoinPoint joinPoint) {
        if (wrapper.outer.itemClickListener != null)
            wrapper.outer.itemClickListener.onHostVideoClicked(wrapper.bean);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new AnchorVideoItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to the inferred unchecked T lets any Throwable, checked ones included, leave onClick
     * without wrapping; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
