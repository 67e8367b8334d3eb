/*
 * Connects the RongIM chat UI to the app. A lazily built singleton is RongIM's user info provider
 * and reads names and avatars from FriendCache. Static factories build the listeners that open a
 * person's profile when a portrait is tapped. The provider is registered only in the constructor,
 * so init or getInstance must have run before RongIM gets user info from here.
 * createConnectCallback builds a connect callback that, on a token error, logs in again with the
 * stored token and reconnects with the fresh chat token.
 */
package com.valdavel.secretarea;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.secretarea.api.LoginApi;
import com.valdavel.secretarea.bean.LoginBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.utils.NetworkUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongHelper implements RongIM.UserInfoProvider {


    private RongHelper() {
        registerUserInfoProvider();
    }

    /**
     * InstanceHolder is loaded on the first call, so the instance, and with it the provider
     * registration, is created once, lazily, under JVM class-initialisation locking.
     */
    public static RongHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static RongIM.ConversationClickListener createConversationClickListener() {
        return new RongIM.ConversationClickListener() {

            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // Opens a profile only when the tapped user is neither the logged-in user (id from
                // SpUtil) nor the id stored in ConfigDao under customerIdKey. Either way it
                // returns false.
                if (!userInfo.getUserId().equals(SpUtil.getString2(ConfigKeys.userIdKey))
                        && !userInfo.getUserId().equals(ConfigDao.getInstance().getByKey(ConfigKeys.customerIdKey).getValue())) {
                    PersonCenterActivity.startPersonCenterActivity(context,
                            userInfo.getUserId(), IntentKeys.codeOne);
                }
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        };
    }

    public static RongIM.ConversationListBehaviorListener createConversationListListener() {
        return new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Same own-id and customer-id rule as the chat-screen portrait handler, but this
                // one returns true for every tap, even when no profile is opened.
                if (!s.equals(SpUtil.getString2(ConfigKeys.userIdKey))
                        && !s.equals(ConfigDao.getInstance().getByKey(ConfigKeys.customerIdKey).getValue())) {
                    PersonCenterActivity.startPersonCenterActivity(context, s, IntentKeys.codeOne);
                }
                return true;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }
        };
    }

    public static void init() {
        RongHelper.getInstance();
    }

    public void registerUserInfoProvider() {
        // Registers this object, so RongIM then asks getUserInfo for user ids.
        RongIM.setUserInfoProvider(this,
                false);
    }

    public RongIMClient.ConnectCallback createConnectCallback() {
        return new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LogUtil.info("ConnectCallback 连接融云服务器Token错误");
                // Logs in again with the local IP, the token kept in SpUtil and the device JSON.
                // The request runs on an io thread and its result is handled on the main thread.
                ServiceFactory.getInstance().getService(LoginApi.class)
                        .loginByToken(NetworkUtils.getLocalIpAddress(), SpUtil.getString2(ConfigKeys.tokenKey), DeviceInfo.buildDeviceJson())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new NetResultObserver() {
                            @Override
                            public void onFault(NetException e) {
                                super.onFault(e);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                onLoginSuccess((LoginBean) o);
                            }


                            private void onLoginSuccess(LoginBean bean) {
                                // Reconnects with the chat token from the new login; the callback
                                // passed is null, so the outcome of this second connect is not
                                // observed.
                                RongIM.connect(bean.getRongCloudToken(), null);
                            }

                        });
            }


            @Override
            public void onSuccess(String s) {
                logConnected(s);
            }

            private void logConnected(String s) {
                LogUtil.info("ConnectCallback 连接融云服务器成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Only logs the error; no retry is made here, unlike the token-error path.
                LogUtil.info(("ConnectCallback 连接融云服务器Error"));
            }
        };
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        //从好友缓存中查找对应用户的名称和头像
        FriendBean friendBean = FriendCache.getInstance().getFriend(userId);
        // Returns null when the friend is not cached. FriendCache is filled, for example, by
        // UserInfoLoader.refreshUserInfo after a profile fetch.
        if (friendBean != null) {
            return new UserInfo(friendBean.getFriendId(), friendBean.getNickName(), Uri.parse(friendBean.getHeadUrl()));
        }
        return null;
    }

    private static class InstanceHolder {
        static RongHelper INSTANCE = new RongHelper();
    }

}
