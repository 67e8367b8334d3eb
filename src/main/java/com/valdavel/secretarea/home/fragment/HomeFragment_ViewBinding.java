/*
 * Connects HomeFragment's three bound fields to views found by id in a root view, and clears them
 * again on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails with the quoted
 * field description if the view is missing or has another type.
 */
package com.valdavel.secretarea.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.framework.widget.CustomScrollViewPager;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'", CustomSlidingTabLayout.class);
        target.mVpMediaPager = Utils.findRequiredViewAsType(source, R.id.vp_mediaPager, "field 'mVpMediaPager'", CustomScrollViewPager.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // unbind can run only once per binding: the first call nulls target, so a second call
        // throws instead of clearing a fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTab = null;
        target.slidingTabLayout = null;
        target.mVpMediaPager = null;
    }
}
