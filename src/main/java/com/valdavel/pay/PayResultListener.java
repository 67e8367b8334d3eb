package com.valdavel.pay;

import com.valdavel.pay.result.PayResult;

/**
 * Receives pay results on the main thread while registered with PayResultBus.
 */
public interface PayResultListener {
    void onPayResult(PayResult payResult);
}
