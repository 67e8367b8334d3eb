/*
 * Declares the entry points the rest of the app uses for messaging, starting one-to-one audio or
 * video calls and opening private chats, either as a full screen or as a dialog-styled screen. It
 * also takes a listener that is fired when a user chooses to send a gift after a failed call
 * attempt. Callers get the implementation through RongChatPublicImpl.getInstance.
 */
package io.rong.callkit;

import android.app.Activity;
import android.content.Context;

import com.valdavel.framework.callback.ResultCallback;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public interface IRongChatPublic {

    void sendMessage(MessageContent messageContent, String pushContent, Conversation.ConversationType type);

    void startCall(Context context, String targetId, String callPosition, RongCallKit.CallMediaType mediaType, ResultCallback callback);

    void startCall(Context context, String targetId, String callPosition, RongCallKit.CallMediaType mediaType);

    void startPrivateChat(Activity activity, String targetId, String title);

    void startPrivateChatDialog(Activity activity, String targetId, String title);

    void setOnSendGiftClickListener(RongChatPublicImpl.OnSendGiftClickListener onSendGiftClickListener);
}
