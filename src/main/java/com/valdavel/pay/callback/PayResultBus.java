package com.valdavel.pay.callback;

import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.pay.result.PayResult;

/**
 * 用于整合不同的支付结果,
 * <p>
 * 成功的状态码给为：success
 * <p>
 * 失败状态码为: cancel ,fail
 */
public class PayResultBus {

    /**
     * Wraps any result in PayResult so subscribers get one type. Objects of unknown type are
     * posted with an empty status.
     */
    public static void postResult(Object resultObject) {
        Rx2Bus.getInstance().post(new PayResult(resultObject));
    }

}
