/*
 * Static helpers that send login and profile requests through ServiceFactory and report back
 * through a ResultCallback. Each method builds one request, runs it on the RxJava io scheduler and
 * observes it on the Android main thread. A NetResultObserver bridges the result: it casts the
 * Object payload to the expected type and calls callback.OnSuccess, or passes the NetException
 * message to callback.OnFail. login does more than forward: it calls saveLoginInfo on the bean
 * before the callback. fetchDefaultInfo is the only method whose failure path also calls
 * super.onFault.
 */
package com.valdavel.secretarea.login;

import android.app.Activity;
import android.os.Build;

import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.InfoDefaultBean;
import com.valdavel.secretarea.bean.LoginBean;
import com.valdavel.secretarea.utils.NetworkUtils;

public class LoginApi {

    public static void login(Activity activity, String token, ResultCallback<LoginBean> callback) {
        // The service is the api package's LoginApi, written fully qualified because this class
        // has the same simple name. The request carries the device's local IP from NetworkUtils,
        // the token and the device JSON from DeviceInfo.
        ServiceFactory.getInstance()
                .getService(com.valdavel.secretarea.api.LoginApi.class)
                .loginByToken(NetworkUtils.getLocalIpAddress(), token, DeviceInfo.buildDeviceJson())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        // The observer hands over an untyped Object, so a payload that is not a
                        // LoginBean fails here with a ClassCastException.
                        handleLogin((LoginBean) o);
                    }

                    public void handleLogin(LoginBean bean) {
                        // saveLoginInfo finishes before OnSuccess runs, so the callback sees
                        // whatever the bean has already stored.
                        bean.saveLoginInfo();
                        callback.OnSuccess(bean);

                    }

                    @Override
                    public void onFault(NetException e) {
                        // Only the message is forwarded. super.onFault is not called here, so any
                        // base handling in NetResultObserver is skipped.
                        callback.OnFail(e.getMessage());
                    }
                });

    }

    public static void fetchDefaultInfo(Activity activity, String token, ResultCallback<InfoDefaultBean> callback) {
        // The SDK level is sent as a decimal string, for example "29" on API 29.
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getNeedSetInfo(token, "" + Build.VERSION.SDK_INT)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(activity) {

                    @Override
                    public void onSuccess(Object o) {
                        handleDefaultInfo((InfoDefaultBean) o);
                    }

                    public void handleDefaultInfo(InfoDefaultBean bean) {
                        callback.OnSuccess(bean);
                    }

                    @Override
                    public void onFault(NetException e) {
                        // Base failure handling runs first, then the caller is told.
                        super.onFault(e);
                        callback.OnFail(e.getMessage());
                    }
                });
    }

    /**
     * Calls editPhoneBySendCode for the given phone and passes the returned String unchanged to
     * the callback.
     */
    public static void fetchValue(Activity activity, String phone, ResultCallback<String> callback) {
        ServiceFactory.getInstance().getService(com.valdavel.secretarea.api.LoginApi.class)
                .editPhoneBySendCode(phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(activity) {

                    @Override
                    public void onSuccess(Object o) {
                        handleValue((String) o);
                    }

                    public void handleValue(String bean) {
                        callback.OnSuccess(bean);
                    }

                    @Override
                    public void onFault(NetException e) {
                        callback.OnFail(e.getMessage());
                    }
                });
    }

    /**
     * Sends phone and code through editPhone. The String result goes to the callback as it is.
     */
    public static void loginWithCode(Activity activity, String phone, String code, ResultCallback<String> callback) {
        ServiceFactory.getInstance().getService(com.valdavel.secretarea.api.LoginApi.class)
                .editPhone(phone, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(activity) {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String bean) {
                        callback.OnSuccess(bean);
                    }

                    @Override
                    public void onFault(NetException e) {
                        callback.OnFail(e.getMessage());
                    }
                });
    }
}
