// Stand-in for the chat kit's ConversationFragment: a plain Fragment that shows the messages of the
// conversation named by its activity's URI (targetId query, type path), with a text box, send button
// and the modules' plugin entries.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.AExtPluginModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationFragment extends Fragment {

    public interface OnPluginClickedListener {
        void onPluginClicked(IPluginModule pluginModule, int index);
    }

    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ListView listView;
    private RongExtension extension;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final Map<Integer, AExtPluginModule.HasPermission> pluginStates = new HashMap<>();
    private OnPluginClickedListener onPluginClickedListener;
    private boolean resumed;
    private final Runnable storeListener = this::reload;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri uri = getActivity() != null ? getActivity().getIntent().getData() : null;
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            Conversation.ConversationType type = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            if (type != null) {
                conversationType = type;
            }
        }
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onMessageClick(view, position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            return listener != null && listener.onMessageLongClick(getContext(), view, messages.get(position));
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        extension.setExtensionListener(new RongExtension.ExtensionListener() {
            @Override
            public void onSendText(String text) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
            }

            @Override
            public void onPluginClicked(IPluginModule pluginModule, int index) {
                handlePluginClick(pluginModule, index);
            }
        });
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        plugins.clear();
        plugins.addAll(InternalModuleManager.getInstance().getPlugins(conversationType));
        applyPluginStates();
        extension.setPlugins(plugins);
        InternalModuleManager.getInstance().onViewCreated();
        RongIMClient.getInstance().addStoreListener(storeListener);
        RongUserInfoManager.getInstance().addListener(storeListener);
        reload();
        RongIMClient.getInstance().syncFromServer(); // messages the IM server holds for the user
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().removeStoreListener(storeListener);
        RongUserInfoManager.getInstance().removeListener(storeListener);
    }

    /** Sets the permission of every plugin of that type; hidden and locked entries follow the state. */
    public void setPluginState(AExtPluginModule.HasPermission permission) {
        pluginStates.put(permission.getPluginType(), permission);
        applyPluginStates();
        if (extension != null) {
            extension.refreshPlugins();
        }
    }

    public void setOnPluginClickedListener(OnPluginClickedListener listener) {
        onPluginClickedListener = listener;
    }

    private void applyPluginStates() {
        for (IPluginModule plugin : plugins) {
            if (plugin instanceof AExtPluginModule) {
                AExtPluginModule module = (AExtPluginModule) plugin;
                AExtPluginModule.HasPermission state = pluginStates.get(module.getPermission().getPluginType());
                if (state != null) {
                    module.setPermission(state);
                }
            }
        }
    }

    /** A plugin without permission shows its tips; otherwise the listener hears it and the plugin runs. */
    private void handlePluginClick(IPluginModule pluginModule, int index) {
        if (pluginModule instanceof AExtPluginModule) {
            AExtPluginModule.HasPermission permission = ((AExtPluginModule) pluginModule).getPermission();
            if (!permission.isHasPermission()) {
                if (!TextUtils.isEmpty(permission.getTips())) {
                    Toast.makeText(getContext(), permission.getTips(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if (onPluginClickedListener != null) {
            onPluginClickedListener.onPluginClicked(pluginModule, index);
        }
        pluginModule.onClick(this, extension);
    }

    @SuppressWarnings("unchecked")
    private void onMessageClick(View view, int position) {
        Message message = messages.get(position);
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener != null && listener.onMessageClick(getContext(), view, message)) {
            return;
        }
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(message.getContent().getClass());
        if (provider != null) {
            provider.onItemClick(view, position, message.getContent(), new UIMessage(message));
        }
    }

    private void onPortraitClick(Message message) {
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener != null) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            if (info == null) {
                info = new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
            }
            listener.onUserPortraitClick(getContext(), conversationType, info, targetId);
        }
    }

    /** Reads the conversation again; while the screen is resumed its messages count as read. */
    private void reload() {
        if (targetId == null || listView == null) {
            return;
        }
        if (resumed) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            return MessageViews.messageRow(parent.getContext(), parent, position, message, v -> onPortraitClick(message));
        }
    }
}
