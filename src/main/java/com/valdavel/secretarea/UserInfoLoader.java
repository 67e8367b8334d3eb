/*
 * Fetches a user's basic profile, or a status string, through UserInfoApi on an io thread and
 * delivers the result on the main thread. Before the callback runs, a fetched profile is written
 * to FriendCache (read by RongHelper.getUserInfo), to FriendDao and to RongIM's user info cache.
 */
package com.valdavel.secretarea;

import android.net.Uri;

import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.dao.FriendDao;
import com.valdavel.framework.dao.dbBeans.BasicUserInfo;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.secretarea.api.UserInfoApi;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Loads user data from UserInfoApi and hands results to a ResultCallback on the subscribing
 * thread.
 */
public class UserInfoLoader {

    public static void refreshUserInfo(String userId, final ResultCallback<BasicUserInfo> callback) {
        // A one-slot array lets the observer, built before subscription, reach the Disposable that
        // doOnSubscribe stores later; that Disposable is disposed after either success or failure.
        final Disposable[] disposables = new Disposable[1];
        ServiceFactory.getInstance().getService(UserInfoApi.class).getBasicInfo(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> storeDisposable(disposables, d))
                .subscribe(new NetResultObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUserInfo((BasicUserInfo) o);
                    }

                    private void handleUserInfo(BasicUserInfo basicUserInfo) {
                        FriendBean f = new FriendBean();
                        f.setFriendId(basicUserInfo.getUserId());
                        f.setNickName(basicUserInfo.getNickName());
                        f.setHeadUrl(basicUserInfo.getHeadUrl());
                        FriendCache.getInstance().cache(f);
                        FriendDao.getInstance().put(f);
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(basicUserInfo.getUserId(), basicUserInfo.getNickName(), Uri.parse(basicUserInfo.getHeadUrl())));
                        // The callback is called only after all three stores hold the new nickname
                        // and avatar.
                        callback.OnSuccess(basicUserInfo);
                        if (disposables[0] != null && !disposables[0].isDisposed()) {
                            disposables[0].dispose();
                        }
                    }

                    @Override
                    public void onFault(NetException e) {
                        callback.OnFail(e.getMessage());
                        if (disposables[0] != null && !disposables[0].isDisposed()) {
                            disposables[0].dispose();
                        }
                    }
                });
    }

    private static void storeDisposable(Disposable[] disposables, Disposable disposable) throws Exception {
        disposables[0] = disposable;
    }

    /**
     * Calls getOnlineStatus and passes the string result straight to the callback; unlike
     * refreshUserInfo, it caches nothing and keeps no Disposable.
     */
    public static void fetchUserString(String userId, final ResultCallback<String> callback) {
        ServiceFactory.getInstance().getService(UserInfoApi.class).getOnlineStatus(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String)o);
                    }

                    private void handleResult(String  result) {
                        callback.OnSuccess(result);
                    }

                    @Override
                    public void onFault(NetException e) {
                        callback.OnFail(e.getMessage());
                    }
                });
    }
}
