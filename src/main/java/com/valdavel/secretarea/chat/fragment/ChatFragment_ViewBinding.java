/*
 * Binds ChatFragment's tab container, sliding tabs, pager and root view by id in the constructor
 * and sets those fields to null in unbind.
 */
package com.valdavel.secretarea.chat.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

/**
 * Unbinder class
 */
public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    /**
     * Each lookup throws if its id is absent from source or the view has another type, so a
     * mismatched layout fails here.
     */
    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'", CustomSlidingTabLayout.class);
        target.mVpMediaPager = Utils.findRequiredViewAsType(source, R.id.vp_mediaPager, "field 'mVpMediaPager'", ViewPager.class);
        // ChatFragment.initData uses rootView for the status bar padding.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        // A second unbind throws, because the first clears target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTab = null;
        target.slidingTabLayout = null;
        target.mVpMediaPager = null;
        target.rootView = null;
    }
}
