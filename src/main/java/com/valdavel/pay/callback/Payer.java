/*
 * Single entry point for starting a payment from JSON parameters.
 */
package com.valdavel.pay.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * 发起支付的接口
 */

public interface Payer {
    void pay2(JSONObject param);
}
