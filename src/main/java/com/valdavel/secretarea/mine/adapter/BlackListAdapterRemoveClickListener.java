package com.valdavel.secretarea.mine.adapter;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.BlackListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a black-list row's option button. It holds the row's bean, and clicks pass
 * through AntiShakeAspect.
 */
class BlackListAdapterRemoveClickListener implements View.OnClickListener {
    final BlackListAdapter adapter;
    final BlackListBean bean;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // The static join-point part is built once per class and shared by all instances.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("BlackListAdapter.java", BlackListAdapterRemoveClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.adapter.BlackListAdapterRemoveClickListener", "android.view.View", "v", "", "void"), 61);
    }

    BlackListAdapterRemoveClickListener(BlackListAdapter adapter, BlackListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Runs only once the aspect lets the click through. It hands over the captured bean and does
     * nothing if no listener is set.
     */
    final static void performClick(BlackListAdapterRemoveClickListener blackListAdapter1, View view, org.aspectj.lang.JoinPoint joinPoint) {
        if (blackListAdapter1.adapter.listener != null) {
            blackListAdapter1.adapter.listener.onRemove(blackListAdapter1.bean);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is wrapped as a join point for AntiShakeAspect, which decides whether
        // performClick runs. Any throwable is rethrown unchecked.
        try {
            //1,任何方法都有一个Joinpoint(连接点)
            JoinPoint joinPoint1 = Factory.makeJP(joinPoint, this, this, view);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint1};
            antiShakeAspect.aroundJoinPoint(new BlackListAdapterRemoveClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the aspect's throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
