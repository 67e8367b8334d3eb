/*
 * Turns each NetResult from an RxJava stream into either onSuccess with its data or onFault with a
 * NetException. Stream errors and null items also go to onFault. An Activity passed to the
 * constructor is held weakly. onSubscribe registers the subscription with DisposableManager under
 * that activity, and the default onFault passes errors to it only when it is a BaseActivity that
 * is not finishing. Subclasses can take over a result before that split by overriding
 * onProcessAllCodeData.
 */
package com.valdavel.framework.net;

import android.app.Activity;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.response.NetResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class NetResultObserver<T> implements Observer<NetResult<T>> {

    /**
     * 持有的当前界面
     */
    private WeakReference<Activity> mClzWeakReference;

    public NetResultObserver() {
    }

    public NetResultObserver(Activity clz) {
        if (clz != null) {
            mClzWeakReference = new WeakReference<>(clz);
        }
    }

    public void onFault(NetException exception) {
        if (mClzWeakReference != null && mClzWeakReference.get() != null) {
            if (mClzWeakReference.get() instanceof BaseActivity) {
                Activity activity = mClzWeakReference.get();
                // get is called again because the activity may have been collected since the
                // earlier checks. A finishing activity is skipped.
                if (activity == null || activity.isFinishing()) return;
                if (activity instanceof BaseActivity) {
                    BaseActivity mActivity = (BaseActivity) activity;
                    mActivity.dealErrorMsg(exception);
                }
                return;
            }
        }
    }

    /**
     * A null result, which comes from onError or a null item, is replaced by one with an empty
     * code and a fixed network-connection message.
     */
    private NetException formatErrorMsg(NetResult result, Exception e) {
        NetException netException = null;
        if (null == result) {
            result = new NetResult();
            result.code = ("");
            result.message = ("网络连接异常,请检查!");
            netException = new NetException(result);
        } else {
            netException = new NetException(result);
        }
        return netException;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Subscriptions are grouped by activity instance in DisposableManager. Without an activity
        // nothing is registered.
        if (mClzWeakReference != null) {
            Activity activity = mClzWeakReference.get();
            if (activity != null) {
                DisposableManager.addDisposable(activity, d);
            }
        }
    }

    /**
     * Returning true tells onNext that the result is fully handled, so neither onSuccess nor
     * onFault runs.
     */
    public boolean onProcessAllCodeData(NetResult<T> netResult) {
        return false;
    }


    public abstract void onSuccess(T result);

    @Override
    public void onNext(NetResult<T> netResult) {
        if (null != netResult) {
            boolean hasDeal = onProcessAllCodeData(netResult);
            if (!hasDeal) {
                if (netResult.isSuccess()) {
                    onSuccess(netResult.data);
                } else {
                    onFault(formatErrorMsg(netResult, new Exception()));
                }
            }
        } else {
            onFault(formatErrorMsg(netResult, new Exception()));
        }

    }


    @Override
    public void onError(Throwable t) {
        // Errors from the stream carry no NetResult, so they always surface as the fixed
        // network-connection message.
        NetException baseException = formatErrorMsg(null, new Exception(t));
        onFault(baseException);
    }


    @Override
    public void onComplete() {
    }
}
