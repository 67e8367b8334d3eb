/*
 * Binds the fragment's refresh layout by id when constructed and clears it on unbind.
 */
package com.valdavel.secretarea.chat.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

/**
 * Unbinder class
 */
public class ChatConversionListFragment_ViewBinding implements Unbinder {
    private ChatConversionListFragment target;

    public ChatConversionListFragment_ViewBinding(ChatConversionListFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view is not a SmartRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChatConversionListFragment target = this.target;
        // unbind may run once; a second call throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
