/*
 * Binds ChatFriendsFragment's two view fields by id from the inflated source view and nulls them
 * again on unbind. Utils.findRequiredViewAsType fails when a view with that id or type is missing.
 */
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
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mLlEmptyContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatFriendsFragment target = this.target;
        // target is nulled just below, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLlEmptyContent = null;
    }
}
