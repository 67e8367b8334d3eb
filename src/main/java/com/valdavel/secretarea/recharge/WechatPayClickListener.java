/*
 * Handles a tap on the confirm sheet's WeChat row. onClick wraps the call in a
 * WechatPayClickClosure for AntiShakeAspect.aroundJoinPoint. performClick is reached only through
 * that closure; it selects this row and starts payment with channel index 2. The join point's
 * static part is built once when the class loads and is shared by every click.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;
import android.widget.RelativeLayout;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.bean.OrderResultBean;
import com.valdavel.secretarea.bean.PayChannelBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WechatPayClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    final RechargeDialog owner;

    final RelativeLayout wechatRow;

    final RelativeLayout alipayRow;

    final OrderResultBean orderResult;

    final PayChannelBean channels;


    private static void initJoinPoint() {
        Factory
                factory = new Factory("RechargeHelper.java", WechatPayClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.recharge.RechargeHelper$12", "android.view.View", "v", "", "void"), 333);
    }

    static {
        initJoinPoint();
    }

    /**
     * The rows arrive as (wechat, alipay), the reverse of AlipayClickListener, so selectPayChannel
     * selects the WeChat row.
     */
    WechatPayClickListener(RechargeDialog owner, RelativeLayout wechatRow, RelativeLayout alipayRow, OrderResultBean orderResult, PayChannelBean channels) {
        this.owner = owner;
        this.wechatRow = wechatRow;
        this.alipayRow = alipayRow;
        this.orderResult = orderResult;
        this.channels = channels;
    }

    static final void performClick(WechatPayClickListener wechatPayClickListener, View v, JoinPoint thisJoinPoint) {
        wechatPayClickListener.owner.selectPayChannel(wechatPayClickListener.wechatRow, wechatPayClickListener.alipayRow);
        // Index 2 is the list entry showConfirmDialog placed in this row, which is shown only when
        // there are at least three channels.
        wechatPayClickListener.owner.startPay(2, wechatPayClickListener.orderResult, wechatPayClickListener.channels);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect antiShakeAspect = AntiShakeAspect.aspectOf();
            Object[] objects = new Object[]{this, v, linkClosureAndJoinPoint};
            // Neither selection nor payment happens unless the aspect proceeds into the closure.
            antiShakeAspect.aroundJoinPoint(new WechatPayClickClosure(objects).linkClosureAndJoinPoint(69648));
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
