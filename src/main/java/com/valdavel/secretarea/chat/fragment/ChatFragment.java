/*
 * Hosts two tabs in a ViewPager under a sliding tab bar: the conversation list and the friends
 * list. Selecting the friends tab posts a FriendApplyEvent. Showing the conversation tab, starting
 * the fragment or becoming visible refreshes the recommended-friends footer while the release flag
 * is off.
 */
package com.valdavel.secretarea.chat.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.home.adapter.FragmentTabAdapter;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

import io.rong.event.FriendApplyEvent;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment {
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.sliding_tabs)
    CustomSlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_mediaPager)
    ViewPager mVpMediaPager;
    @BindView(R.id.root)
    ViewGroup rootView;
    /**
     * Index 0 is the conversation list and index 1 the friends list; onPageSelected and
     * notifyConversionVisible rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initViews(Bundle savedInstanceState) {
        fragments.add(new ChatConversionListFragment());
        fragments.add(new ChatFriendsFragment());
        List<String> list = new ArrayList<>();
        list.add("秘聊");
        list.add("秘友");
        // Titles line up with fragments by position in the two lists.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, list);
        mVpMediaPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(mVpMediaPager);
        mVpMediaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    // Position 1 is the friends tab.
                    Rx2Bus.getInstance().post(new FriendApplyEvent(1));
                } else if (position == 0) {
                    notifyConversionVisible();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a refresh; hiding does nothing.
        if (isVisibleToUser) {
            notifyConversionVisible();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        notifyConversionVisible();
    }

    private void notifyConversionVisible() {
        // The footer exists only when the release flag is off, the same check
        // ChatConversionListFragment.initData makes. The instanceof check keeps the cast from
        // failing if the list order changes.
        if (!ConfigDao.getInstance().getByKey(ConfigKeys.releaseAuthKey).getBoolean()) {
            if (fragments.size() > 0 && fragments.get(0) instanceof ChatConversionListFragment) {
                ((ChatConversionListFragment) fragments.get(0)).refreshRecommendLayout();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion_main;
    }

    @Override
    protected void initData() {
        // On KitKat and later the root is padded by the status bar height so content starts below
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(rootView.getContext());
            if (rootView != null) {
                rootView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }
}
