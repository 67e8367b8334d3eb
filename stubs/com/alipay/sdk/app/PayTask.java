// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no Alipay on this host, so every payment
// ends unpaid: pay() answers status 4000 (payment failed) in Alipay's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
