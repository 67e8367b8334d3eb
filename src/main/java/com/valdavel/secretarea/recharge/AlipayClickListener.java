/*
 * Handles a tap on the confirm sheet's Alipay row. onClick wraps the call in an AlipayClickClosure
 * and passes it to AntiShakeAspect.aroundJoinPoint. performClick is reached only through that
 * closure; it marks the row selected and starts payment with channel index 1. The join point's
 * static part is built once when the class loads and is reused for every click.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;
import android.widget.RelativeLayout;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.OrderResultBean;
import com.valdavel.secretarea.bean.PayChannelBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AlipayClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final RechargeDialog owner;

    final RelativeLayout alipayRow;

    final RelativeLayout wechatRow;

    final OrderResultBean orderResult;

    final PayChannelBean channels;


    private static void initJoinPoint() {
        Factory
                factory = new Factory("RechargeHelper.java", AlipayClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.recharge.RechargeHelper$11", "android.view.View", "v", "", "void"), 326);
    }

    static {
        initJoinPoint();
    }

    /**
     * The rows arrive as (alipay, wechat), so selectPayChannel selects the Alipay row and clears
     * the WeChat one.
     */
    AlipayClickListener(RechargeDialog owner, RelativeLayout alipayRow, RelativeLayout wechatRow, OrderResultBean orderResult, PayChannelBean channels) {
        this.owner = owner;
        this.alipayRow = alipayRow;
        this.wechatRow = wechatRow;
        this.orderResult = orderResult;
        this.channels = channels;
    }

    static final void performClick(AlipayClickListener alipayClickListener, View v, JoinPoint thisJoinPoint) {
        alipayClickListener.owner.selectPayChannel(alipayClickListener.alipayRow, alipayClickListener.wechatRow);
        // Index 1 is the same list entry whose logo and name showConfirmDialog placed in this row.
        alipayClickListener.owner.startPay(1, alipayClickListener.orderResult, alipayClickListener.channels);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] objects = new Object[]{this, v, linkClosureAndJoinPoint};
            // Selection and payment happen only if the aspect proceeds into the closure, so a
            // click that is not passed on does neither.
            antiShakeAspect.aroundJoinPoint(new AlipayClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the caught throwable unchanged, checked ones included, because the cast to T is
     * erased; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T
    {
        throw (T)ex;
    }
}
