// Stand-in for the chat kit's InternalModuleManager: holds the app's external module and relays its lifecycle;
// a conversation's plugins are the module's, then the kit's own (the call plugin).
package io.rong.imkit.manager;

import android.content.Context;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class InternalModuleManager {
    private static final InternalModuleManager INSTANCE = new InternalModuleManager();
    private static Context appContext;
    private static String appKey;
    private IExternalModule myModule;

    public static InternalModuleManager getInstance() {
        return INSTANCE;
    }

    /** Called by RongIM.init with the application context and the app key (null when none is set). */
    public static void init(Context context, String key) {
        appContext = context;
        appKey = key;
    }

    public void setMyModule(IExternalModule module) {
        myModule = module;
        if (module != null) {
            module.onInitialized(appKey);
            module.onCreate(appContext);
        }
    }

    public List<IPluginModule> getPlugins(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<>();
        if (myModule != null) {
            List<IPluginModule> modulePlugins = myModule.getPlugins(type);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
        }
        // The kit's own plugins follow the app's: a private chat has the call plugin.
        if (type == Conversation.ConversationType.PRIVATE) {
            plugins.add(new io.rong.callkit.CallPlugin());
        }
        return plugins;
    }

    public void onConnected(String token) {
        if (myModule != null) {
            myModule.onConnected(token);
        }
    }

    public void onDisconnected() {
        if (myModule != null) {
            myModule.onDisconnected();
        }
    }

    public void onViewCreated() {
        if (myModule != null) {
            myModule.onViewCreated();
        }
    }
}
