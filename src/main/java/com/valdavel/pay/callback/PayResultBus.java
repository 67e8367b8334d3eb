package com.valdavel.pay.callback;

import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.pay.PayResultListener;
import com.valdavel.pay.result.PayResult;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

    private static final Map<PayResultListener, Disposable> listeners = new HashMap<>();

    /**
     * The listener gets every later PayResult on the main thread until unregister. Registering
     * the same listener again changes nothing.
     */
    public static void register(PayResultListener listener) {
        if (listeners.containsKey(listener)) {
            return;
        }
        listeners.put(listener, Rx2Bus.getInstance().toObservable(PayResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onPayResult));
    }

    public static void unregister(PayResultListener listener) {
        Disposable disposable = listeners.remove(listener);
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
