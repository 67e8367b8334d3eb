// Stand-in for the chat kit's ConversationListFragment: a plain Fragment listing the conversations of
// the in-memory store (portrait, name, last message, unread count), most recent first.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationListFragment extends Fragment {

    public interface OnFinishLoadConversationListListener {
        void onFinishLoadConversationList();
    }

    public interface ListAddListener {
        void onListAdd(String targetId);
    }

    public ListView mList;
    private final List<UIConversation> conversations = new ArrayList<>();
    private final List<Conversation.ConversationType> types = new ArrayList<>();
    private final List<View> pendingFooters = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();
    private OnFinishLoadConversationListListener finishLoadListener;
    private ListAddListener listAddListener;
    private boolean loaded;
    private final Runnable storeListener = this::load;
    private final Runnable userInfoListener = this::refresh;

    /** The "type" query parameter names the conversation types shown (comma-separated). */
    public void setUri(Uri uri) {
        types.clear();
        String typeNames = uri.getQueryParameter("type");
        if (typeNames != null) {
            for (String name : typeNames.split(",")) {
                Conversation.ConversationType type = Conversation.ConversationType.fromName(name.trim());
                if (type != null) {
                    types.add(type);
                }
            }
        }
    }

    public void setOnFinishLoadConversationListListener(OnFinishLoadConversationListListener listener) {
        finishLoadListener = listener;
    }

    public void setListAddListener(ListAddListener listener) {
        listAddListener = listener;
    }

    public void addFooterView(View view) {
        if (mList != null) {
            mList.addFooterView(view);
        } else {
            pendingFooters.add(view);
        }
    }

    /** The list the screen shows; removing a row and calling refresh takes it off the screen. */
    public List<UIConversation> getCurrentConversionList() {
        return conversations;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mList = new ListView(inflater.getContext());
        for (View footer : pendingFooters) {
            mList.addFooterView(footer);
        }
        pendingFooters.clear();
        mList.setAdapter(adapter);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (position < conversations.size()) {
                UIConversation conversation = conversations.get(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getContext(), view, conversation)) {
                    openConversation(conversation);
                }
            }
        });
        mList.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return position < conversations.size() && listener != null
                    && listener.onConversationLongClick(getContext(), view, conversations.get(position));
        });
        RongIMClient.getInstance().addStoreListener(storeListener);
        RongUserInfoManager.getInstance().addListener(userInfoListener);
        return mList;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().removeStoreListener(storeListener);
        RongUserInfoManager.getInstance().removeListener(userInfoListener);
    }

    private void openConversation(UIConversation conversation) {
        RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(),
                conversation.getConversationTargetId(), MessageViews.displayName(conversation.getConversationTargetId()));
    }

    /**
     * Reads the store again. Rows keep their UIConversation (and the state set on it); the first load
     * tells the finish listener, later loads tell the add listener of each new conversation.
     */
    private void load() {
        if (mList == null) {
            return;
        }
        Map<String, UIConversation> old = new HashMap<>();
        for (UIConversation conversation : conversations) {
            old.put(conversation.getConversationType().getName() + "|" + conversation.getConversationTargetId(), conversation);
        }
        List<String> added = new ArrayList<>();
        List<UIConversation> fresh = new ArrayList<>();
        List<Conversation.ConversationType> shown = types.isEmpty() ? java.util.Arrays.asList(Conversation.ConversationType.values()) : types;
        for (Conversation.ConversationType type : shown) {
            for (Message latest : RongIMClient.getInstance().getLatestMessages(type)) {
                UIConversation conversation = old.get(type.getName() + "|" + latest.getTargetId());
                if (conversation == null) {
                    conversation = new UIConversation(type, latest.getTargetId());
                    added.add(latest.getTargetId());
                }
                conversation.setLatestMessage(latest);
                conversation.setUnreadCount(RongIMClient.getInstance().getUnreadCount(type, latest.getTargetId()));
                fresh.add(conversation);
            }
        }
        conversations.clear();
        conversations.addAll(fresh);
        refresh();
        if (!loaded) {
            loaded = true;
            if (finishLoadListener != null) {
                finishLoadListener.onFinishLoadConversationList();
            }
        } else if (listAddListener != null) {
            for (String targetId : added) {
                listAddListener.onListAdd(targetId);
            }
        }
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            UIConversation conversation = conversations.get(position);
            String targetId = conversation.getConversationTargetId();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            AsyncImageView portrait = MessageViews.portraitView(context, targetId);
            portrait.setOnClickListener(v -> {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationPortraitClick(context, conversation.getConversationType(), targetId)) {
                    openConversation(conversation);
                }
            });
            row.addView(portrait);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(MessageViews.displayName(targetId));
            texts.addView(title);
            TextView summary = new TextView(context);
            summary.setText(conversation.getLatestMessage() != null ? MessageViews.summary(conversation.getLatestMessage().getContent()) : "");
            texts.addView(summary);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (conversation.getUnreadCount() > 0) {
                TextView unread = new TextView(context);
                unread.setText(String.valueOf(conversation.getUnreadCount()));
                row.addView(unread);
            }
            return row;
        }
    }
}
