// Stand-in for the chat kit's RongIM: the app's entry to the in-memory IM (connection, sending and
// inserting messages, unread observers, user info provider and cache, listeners, message templates). A private
// message from another user arrives through receive(), as the IM server would deliver it, and is handed to
// the receive listener the app registered.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new ConcurrentHashMap<>();

    private OnSendMessageListener sendMessageListener;
    /** Each observer with its conversation types and the count it last heard. */
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new ConcurrentHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> lastCounts = new ConcurrentHashMap<>();

    private RongIM() {
        RongIMClient.getInstance().addStoreListener(this::notifyUnreadObservers);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        String appKey = null;
        try {
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appKey = info.metaData.getString("RONG_CLOUD_APP_KEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        InternalModuleManager.init(appContext, appKey);
    }

    /** Runs the app's set-up (module registration) once the kit is initialised. */
    public static void init(Runnable setup) {
        setup.run();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
            }

            @Override
            public void onSuccess(String userId) {
                InternalModuleManager.getInstance().onConnected(token);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Registers a provider for the message type its ProviderTag names. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new RuntimeException("ProviderTag not found in " + provider.getClass().getName());
        }
        templates.put(tag.messageContent(), provider);
    }

    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static boolean isCacheUserInfo() {
        return cacheUserInfo;
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.. in this package. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * Passes the message through the send listener (null drops it), stores it in its conversation
     * and reports the result to the listener and the callback.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        String userId = getCurrentUserId();
        if (userId == null) {
            if (listener != null) {
                listener.onSent(message, SentMessageErrorCode.NOT_CONNECTED);
            }
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
            return;
        }
        Message sent = RongIMClient.getInstance().saveMessage(message, Message.MessageDirection.SEND, userId);
        if (listener != null) {
            listener.onSent(sent, null);
        }
        if (callback != null) {
            callback.onSuccess(sent);
        }
    }

    /** Stores a received message in the conversation with targetId; the callback hears it on the main thread. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        if (getCurrentUserId() == null) {
            if (callback != null) {
                RongIMClient.runOnMain(() -> callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED));
            }
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setReceivedStatus(receivedStatus);
        Message stored = RongIMClient.getInstance().saveMessage(message, Message.MessageDirection.RECEIVE, senderUserId);
        if (callback != null) {
            RongIMClient.runOnMain(() -> callback.onSuccess(stored));
        }
    }

    /** A private message from senderUserId reaches the current user (unread until its conversation is shown). */
    public void receive(String senderUserId, MessageContent content) {
        insertIncomingMessage(Conversation.ConversationType.PRIVATE, senderUserId, senderUserId, new Message.ReceivedStatus(0), content,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        if (receiveMessageListener != null) {
                            receiveMessageListener.onReceived(message, 0);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** The observer hears the current total at once and then each change. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer == null) {
            return;
        }
        unreadObservers.put(observer, types);
        lastCounts.remove(observer);
        RongIMClient.runOnMain(this::notifyUnreadObservers);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        if (observer == null) {
            return;
        }
        unreadObservers.remove(observer);
        lastCounts.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
            int count = RongIMClient.getInstance().getTotalUnreadCount(entry.getValue());
            Integer last = lastCounts.put(entry.getKey(), count);
            if (last == null || last != count) {
                entry.getKey().onCountChanged(count);
            }
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void logout() {
        RongIMClient.getInstance().disconnect();
        InternalModuleManager.getInstance().onDisconnected();
    }
}
