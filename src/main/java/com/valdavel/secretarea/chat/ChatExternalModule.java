/*
 * Acts as a chat-kit external module whose lifecycle callbacks all do nothing. Its one real job is
 * building the extension-panel plugins: a single gift plugin with request code 68 for private
 * conversations, and an empty list for every other conversation type.
 */
package com.valdavel.secretarea.chat;

import android.content.Context;

import io.rong.imkit.manager.IExternalModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatExternalModule implements IExternalModule {
    @Override
    public void onInitialized(String appKey) {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onConnected(String token) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public List<IPluginModule> getPlugins(Conversation.ConversationType conversationType) {
        List<IPluginModule> iPluginModuleList = new ArrayList<>();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            iPluginModuleList.add(new PresentPluginModule(68));
        }
        return iPluginModuleList;
    }

    @Override
    public void onViewCreated() {

    }
}
