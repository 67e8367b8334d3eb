// Stand-in for the IM SDK's RongIMClient: the connection (current user) and an in-memory message store
// per conversation with unread counts; the IM server is not served, so nothing sent leaves the device
// (only messages the app's server had the IM server hold for the user are fetched: ImServerSync).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR, NOT_CONNECTED, RC_MSG_BLOCKED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Hears each message that arrives; left is how many more are still to come. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String currentUserId;
    private String token;
    private int nextMessageId = 1;
    /** Messages per conversation; the key holds the owning user, the type and the target id. */
    private final Map<String, List<Message>> store = new LinkedHashMap<>();
    private final List<Runnable> storeListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a message type under the object name of its MessageTag annotation.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException("MessageTag not found in " + type.getName());
        }
        messageTypes.put(tag.value(), type);
    }

    public static Class<? extends MessageContent> getRegisteredMessageType(String objectName) {
        return messageTypes.get(objectName);
    }

    /**
     * Connects as the user the token names. Tokens read "<prefix>-<userId>-<suffix>", so the user id is
     * the text between the first and the last '-' (the whole token when it has fewer than two). An empty
     * token is an error. The callback hears the result on the main thread.
     */
    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                mainHandler.post(() -> callback.onError(ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        int first = token.indexOf('-');
        int last = token.lastIndexOf('-');
        String userId = first >= 0 && last > first ? token.substring(first + 1, last) : token;
        INSTANCE.currentUserId = userId;
        INSTANCE.token = token;
        INSTANCE.notifyStoreChanged();
        if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(userId));
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Fetches what the IM server holds for the connected user (see ImServerSync). */
    public void syncFromServer() {
        ImServerSync.pull(currentUserId == null ? null : token);
    }

    public void disconnect() {
        currentUserId = null;
        notifyStoreChanged();
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return currentUserId + "|" + type.getName() + "|" + targetId;
    }

    /** Stores the message in its conversation, stamping id, time and sender. */
    public Message saveMessage(Message message, Message.MessageDirection direction, String senderUserId) {
        synchronized (store) {
            message.setMessageId(nextMessageId++);
            message.setSentTime(System.currentTimeMillis());
            message.setMessageDirection(direction);
            message.setSenderUserId(senderUserId);
            if (direction == Message.MessageDirection.SEND) {
                message.getReceivedStatus().setRead();
            }
            String key = key(message.getConversationType(), message.getTargetId());
            List<Message> list = store.remove(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(message);
            // Re-inserted so the most recently active conversation is last in the map.
            store.put(key, list);
        }
        notifyStoreChanged();
        return message;
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        synchronized (store) {
            List<Message> list = store.get(key(type, targetId));
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** The latest message of every conversation of the given type, most recent first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type) {
        List<Message> result = new ArrayList<>();
        synchronized (store) {
            String prefix = currentUserId + "|" + type.getName() + "|";
            for (Map.Entry<String, List<Message>> entry : store.entrySet()) {
                if (entry.getKey().startsWith(prefix) && !entry.getValue().isEmpty()) {
                    result.add(entry.getValue().get(entry.getValue().size() - 1));
                }
            }
        }
        Collections.reverse(result);
        return result;
    }

    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Message message : getHistoryMessages(type, targetId)) {
            if (!message.getReceivedStatus().isRead()) {
                count++;
            }
        }
        return count;
    }

    public int getTotalUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation.ConversationType type : types) {
            for (Message latest : getLatestMessages(type)) {
                count += getUnreadCount(type, latest.getTargetId());
            }
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (store) {
            List<Message> list = store.get(key(type, targetId));
            if (list != null) {
                for (Message message : list) {
                    if (!message.getReceivedStatus().isRead()) {
                        message.getReceivedStatus().setRead();
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            notifyStoreChanged();
        }
    }

    public void addStoreListener(Runnable listener) {
        storeListeners.add(listener);
    }

    public void removeStoreListener(Runnable listener) {
        storeListeners.remove(listener);
    }

    /** Store listeners always run on the main thread. */
    private void notifyStoreChanged() {
        runOnMain(() -> {
            for (Runnable listener : storeListeners) {
                listener.run();
            }
        });
    }
}
