/*
 * Starts an Alipay payment with the credential string from the given JSON, running the blocking
 * SDK call on a new thread. The raw result string comes back through a Handler as message 1, where
 * it is parsed into an AlipayResult and published to PayResultBus subscribers; a network-error
 * status also shows a toast.
 */
package com.valdavel.pay.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.valdavel.pay.result.AlipayResult;
import com.valdavel.framework.util.ToastUtil;

public class AlipayTask implements Payer {
    /**
     * A Handler built without a Looper argument binds to the Looper of the constructing thread, so
     * AlipayTask must be created on a thread that has one, usually the main thread, where results
     * are then handled.
     */
    private final PayResultHandler handler = new PayResultHandler();
    private Activity activity;

    public AlipayTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pay2(JSONObject param) {
        // Read before the thread starts; a missing key gives null, which is passed to the SDK as
        // is.
        final String credential = param.getString("credential");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(credential, false);
                Message msg = new Message();
                // Must match case 1 in PayResultHandler.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static class PayResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    // 异步返回支付结果
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // Posted before the status checks, so subscribers get every outcome, including
                    // 8000 and 6001.
                    PayResultBus.postResult(payResult);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //处理中
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        //用户取消
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // "网络连接出错";
                        ToastUtil.showShortToast("网路链接错误");
                    }
                }
                break;
                case 2:
                    ToastUtil.showShortToast("检查结果为：" + msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }

    }
}
