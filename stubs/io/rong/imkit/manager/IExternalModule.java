// Stand-in for the chat kit's IExternalModule: a module that adds plugins to the conversation screen.
package io.rong.imkit.manager;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExternalModule {
    void onInitialized(String appKey);

    void onCreate(Context context);

    void onConnected(String token);

    void onDisconnected();

    List<IPluginModule> getPlugins(Conversation.ConversationType conversationType);

    void onViewCreated();
}
