/*
 * Hosts the home screen: a pager of three child pages under a sliding tab strip, with the tab row
 * padded down by the status bar height on API 19 and above. initData builds the pages and their
 * titles and hands both to FragmentTabAdapter. It then hooks two listeners on the tab strip. One
 * records the selected index and scrolls the current page to the top on reset. The other refuses
 * index 2 to logged-out users and snaps the pager back to the last recorded index. Visibility
 * hints and onResume/onPause reach only pages 0 and 1, and a two-step tab guide is shown 1500 ms
 * after setup.
 */
package com.valdavel.secretarea.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.framework.widget.CustomScrollViewPager;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.PrivacyDialogHelper;
import com.valdavel.secretarea.anchor.fragment.AnchorListFragment;
import com.valdavel.secretarea.anchor.fragment.AnchorVideoListFragment;
import com.valdavel.secretarea.friend.fragment.FriendDynamicFragment;
import com.valdavel.secretarea.home.adapter.FragmentTabAdapter;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;
import com.valdavel.secretarea.widget.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 页面容器
 */

public class HomeFragment extends BaseFragment {
    /**
     * The three bound views are assigned by HomeFragment_ViewBinding and set back to null by its
     * unbind, which is why later callbacks check mVpMediaPager for null before using it.
     */
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.sliding_tabs)
    CustomSlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_mediaPager)
    CustomScrollViewPager mVpMediaPager;

    /**
     * Insertion order fixes each page's pager index (0 video list, 1 anchor list, 2 friend feed);
     * onPageReset, dispatchResumeState and the login gate all hard-code these indices.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    private AnchorVideoListFragment anchorVideoFragment;
    private AnchorListFragment anchorListFragment;
    private FriendDynamicFragment friendDynamicFragment;
    /**
     * Last index reported by onPageSelected; the login gate reads it to decide where to send the
     * pager back, so it starts at 0 to give a valid target before any selection.
     */
    private int currentTabIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Below API 19 no padding is applied and the tab row keeps its layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mRlTab.getContext());
            if (mRlTab != null) {
                mRlTab.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    @Override
    protected void initData() {
        // The login state is passed to the pager once, when initData runs; a later login is not
        // pushed to the pager here.
        mVpMediaPager.setLogin(DeviceInfo.isLoggedIn());

        // Clearing first keeps the list at exactly three pages if initData runs more than once.
        pageFragments.clear();
        // Each page is also kept in its own field so the reset, visibility and playback calls can
        // reach it without looking it up by index.
        pageFragments.add(anchorVideoFragment = AnchorVideoListFragment.newInstance());
        pageFragments.add(anchorListFragment = AnchorListFragment.newInstance());
        pageFragments.add(friendDynamicFragment = FriendDynamicFragment.newInstance());

        // Titles are matched to pages by position, so this list must keep the same order and count
        // as pageFragments.
        List<String> mTabNames = new ArrayList<>();
        mTabNames.add("嘿秀");
        mTabNames.add("推荐");
        mTabNames.add("好友动态");
        // Pages are managed by the hosting activity's fragment manager, so getActivity() must be
        // non-null when initData runs.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), pageFragments, mTabNames);

        this.mVpMediaPager.setAdapter(adapter);
        this.slidingTabLayout.setViewPager(this.mVpMediaPager);
        // onPageSelected only records the index; onPageReset asks whichever of the three pages is
        // current to scroll to the top, and any other index is ignored.
        this.slidingTabLayout.setCustomTabListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onPageReset() {
                if (mVpMediaPager == null) {
                    return;
                }
                int itemIndex = mVpMediaPager.getCurrentItem();
                if (itemIndex == 0) {//嘿秀
                    if (anchorVideoFragment != null) {
                        anchorVideoFragment.scrollToTop();
                    }
                } else if (itemIndex == 1) {//推荐
                    if (anchorListFragment != null) {
                        anchorListFragment.scrollToTop();
                    }
                } else if (itemIndex == 2) {//好友动态
                    if (friendDynamicFragment != null) {
                        friendDynamicFragment.scrollToTop();
                    }
                }
            }
        });

        // Methods a and b carry the same login gate for index 2; for other positions, or when
        // logged in, they do nothing.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void a(int position) {
                //非登录状态时点击好友动态，需要先登录
                if (position == 2 && !DeviceInfo.isLoggedIn()) {
                    // When the stored privacy-consent flag is absent or false the privacy dialog
                    // is shown; only once it is true does a tap open the login screen.
                    if(!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey,false)){
                        PrivacyDialogHelper.showPrivacyDialog(getContext(),null);
                    }else {
                        LoginActivity.startLoginActivity(getContext());
                    }

                    // Only 0 and 1 are accepted as return targets; for example, if currentTabIndex
                    // is 1 the pager goes back to 1, while 2 or a negative value sends it to 0, in
                    // both cases without animation.
                    if (currentTabIndex < 0 || currentTabIndex > 1) {
                        mVpMediaPager.setCurrentItem(0, false);
                    } else {
                        mVpMediaPager.setCurrentItem(currentTabIndex, false);
                    }
                }
            }

            @Override
            public void b(int position) {
                //非登录状态时点击好友动态，需要先登录
                if (position == 2 && !DeviceInfo.isLoggedIn()) {
                    if(!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey,false)){
                        PrivacyDialogHelper.showPrivacyDialog(getContext(),null);
                    }else {
                        LoginActivity.startLoginActivity(getContext());
                    }
                    if (currentTabIndex < 0 || currentTabIndex > 1) {
                        mVpMediaPager.setCurrentItem(0, false);
                    } else {
                        mVpMediaPager.setCurrentItem(currentTabIndex, false);
                    }
                }
            }
        });

        // The guide is deferred by 1500 ms, so showGuide checks getActivity() again because the
        // fragment may have been detached by then.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 1500);
    }

    /**
     * Only when the pager is on page 0 is the hint forwarded: becoming visible resumes the video
     * list's playback and marks it visible, becoming hidden pauses it and marks it hidden; pages 1
     * and 2 are not told here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //当前为第一个Tab时，同步视频列表的可见状态
        if (mVpMediaPager != null && mVpMediaPager.getCurrentItem() == 0) {
            if (anchorVideoFragment != null) {
                if (isVisibleToUser) {
                    anchorVideoFragment.resumePlayback();
                    anchorVideoFragment.setUserVisible(true);
                } else {
                    anchorVideoFragment.pausePlayback();
                    anchorVideoFragment.setUserVisible(false);
                }
            }
        }
    }

    /**
     * Skips the guide when the strip has one tab or fewer, since the second guide page highlights
     * the tab at index 1.
     */
    private void showGuide() {
        if (slidingTabLayout != null && slidingTabLayout.getTabCount() <= 1) {
            return;
        }
        if (getActivity() == null) return;
        Animation animationShow = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_guide_show);
        Animation animationHide = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_guide_hide);
        // Two guide pages under the label "home": the first highlights tab 0 and the second tab 1,
        // each with its own layout placed below the tab with zero offset; both pages share the
        // same show and hide animations.
        NewbieGuide.with(this)
                .setLabel("home")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(slidingTabLayout.getTabView(0), new RelativeGuide(R.layout.layout_home_guide_step1, Gravity.BOTTOM, 0) {
                            @Override
                            protected void offsetMargin(RelativeGuide.MarginInfo viewHolder, ViewGroup rootView, View buildGuideLayout) {

                            }
                    })
                        .setBackgroundColor(getResources().getColor(R.color.color_060709_0))
                        .b(animationHide)
                        .a(animationShow))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(slidingTabLayout.getTabView(1), new RelativeGuide(R.layout.layout_home_guide_step2, Gravity.BOTTOM, 0) {
                            @Override
                            protected void offsetMargin(RelativeGuide.MarginInfo viewHolder, ViewGroup rootView, View buildGuideLayout) {

                            }
                    })
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.color_060709_0))
                        .b(animationHide)
                        .a(animationShow))
                .a();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding on resume and pause keeps the current page's playback or visibility in step
        // with this fragment's lifecycle.
        dispatchResumeState(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchResumeState(false);
    }

    /**
     * Acts only once the pager has child views: on page 0 the video list's playback is updated, on
     * page 1 the anchor list's visibility is updated, and page 2 receives nothing.
     */
    private void dispatchResumeState(boolean resume) {
        if (mVpMediaPager != null && mVpMediaPager.getChildCount() > 0) {
            if (mVpMediaPager.getCurrentItem() == 0) {
                if (anchorVideoFragment != null) {
                    anchorVideoFragment.updatePlayback(resume);
                }
            } else if (mVpMediaPager.getCurrentItem() == 1) {
                if (anchorListFragment != null) {
                    anchorListFragment.handleVisibility(resume);
                }
            }
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }
}
