package com.valdavel.secretarea.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class ChatFriendsFragment_ViewBinding implements Unbinder {
    private ChatFriendsFragment target;

    public ChatFriendsFragment_ViewBinding(ChatFriendsFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.a(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmptyContent = Utils.a(source, R.id.ll_empty_layout, "field 'mLlEmptyContent'", LinearLayout.class);
    }
}
