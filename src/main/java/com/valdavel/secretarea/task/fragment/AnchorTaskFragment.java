/*
 * Shows two task lists as swipeable pages under a sliding tab strip, inside a root view padded by
 * the status bar height. initData builds a TaskFragment for IntentKeys.phaseThree and one for
 * IntentKeys.phaseTwo. It pairs them by index with the titles "pending" and "completed", gives
 * both lists to a FragmentTabAdapter on the ViewPager, and then links the tab strip to that pager.
 * The back button finishes the hosting activity.
 */
package com.valdavel.secretarea.task.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.adapter.FragmentTabAdapter;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播任务
 */

public class AnchorTaskFragment extends BaseFragment {
    @BindView(R.id.root)
    ViewGroup rootView;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.sliding_tabs)
    CustomSlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_task_pager)
    ViewPager mVpTaskPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // On KITKAT and later, the top padding equals the status bar height, so the tabs start
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(rootView.getContext());
            if (rootView != null) {
                rootView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        List<Fragment> fragments = new ArrayList<Fragment>();
        // The order of this list is the tab order: index 0 pairs with the first title, so pending
        // tasks appear on the first tab.
        fragments.add(TaskFragment.newInstance(IntentKeys.phaseThree));
        fragments.add(TaskFragment.newInstance(IntentKeys.phaseTwo));
        List<String> titles = new ArrayList<String>();
        titles.add("待完成");
        titles.add("已完成");
        FragmentTabAdapter myFragmentPagerAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), fragments, titles);
        mVpTaskPager.setAdapter(myFragmentPagerAdapter);
        slidingTabLayout.setViewPager(mVpTaskPager);
    }

    /**
     * Only iv_edit_back is handled; the binding class routes its clicks here through a debouncing
     * listener.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                getBaseActivity().finish();
                break;
        }
    }
}
