/*
 * Shows a vertical, page-snapping list of essays from the EssayApi service, where a page may hold
 * an IjkVideoView that plays while it is on screen. The arguments written by newInstance pick the
 * source: the hall feed (firstValue), the friend feed (secondValue, loaded on first visibility),
 * or one user's list centred on an essay id. Pull-to-refresh, pull-up and an automatic prefetch
 * near the last page all go through loadEssays. Their network callbacks end in handleEssayPage or
 * handleEssayResult, which clear the loadingMore and refreshing flags and update the adapter.
 * Child attach and detach callbacks track the on-screen video, start or release its player and
 * drive a buffering bar, while the lifecycle and visibility hooks pause, resume or release every
 * tracked video.
 */
package com.valdavel.secretarea.home.fragment;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.PrivacyConfirmCallback;
import com.valdavel.secretarea.activity.PrivacyDialogHelper;
import com.valdavel.secretarea.api.EssayApi;
import com.valdavel.secretarea.bean.EssayListBean;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.home.adapter.MediaContentAdapter;
import com.valdavel.secretarea.home.essay.ItemActionListener;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.media.IjkVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongChatPublicImpl;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaContentFragment extends BaseFragment {


    @BindView(R.id.rv_content_recycler_view)
    RecyclerView mContentRecyclerView;
    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    @BindView(R.id.srl_refresh_view)
    SmartRefreshLayout mRefreshLayout;
    /**
     * True until the friend feed (secondValue) makes its first, deferred load in
     * setUserVisibleHint; the other modes load in initData and never read it.
     */
    private boolean firstLoadPending = true;
    private MediaContentAdapter adapter;
    //记录当前画面中展示的视频view
    private IjkVideoView currentVideoView;
    /**
     * Every video view now attached to the list: added in onChildAttached, removed on detach, and
     * walked by pauseAllVideos and releaseVideos.
     */
    private ArrayList<IjkVideoView> videoViews = new ArrayList<>();
    // 暂停标志
    private boolean pausedByUser = false;
    /**
     * loadingMore and refreshing keep requests from overlapping; each is set before a load and
     * cleared by the result handlers or the early-exit branches.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Set only by the automatic prefetch in onChildAttached, so that an empty result there shows
     * no end-of-list toast; both result handlers reset it after every response.
     */
    private boolean reachedEnd = false;
    /**
     * Image tag of the page attached last, so the prefetch fires only while the user moves forward
     * onto higher tags.
     */
    private int lastImageTag = 0;
    private String userId;
    private long essayId;
    private boolean fromHome;
    private int contentMode;
    @BindView(R.id.llEmptyView)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.loadingview)
    View loadingview;
    private ValueAnimator loadingAnimator;
    /**
     * Gate for automatic playback, false until enableAutoPlay is called; while it is false,
     * onChildAttached and onResume start no video.
     */
    private boolean resumed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_content;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the friend feed makes its one lazy first load; in every other case
        // the tracked video resumes unless a user tap paused it.
        if (getUserVisibleHint()) {
            if (firstLoadPending && contentMode == IntentKeys.secondValue) {
                firstLoadPending = false;
                loadEssays(-1, -1, true, -1);
                mTvEmpty.setText("暂无好友，快去添加");
            } else {
                if (currentVideoView != null && !currentVideoView.getClickPause()) {
                    currentVideoView.start();
                }
            }
        } else {
            // Leaving visibility pauses every tracked video, not only the current one.
            pauseAllVideos();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when the page is visible, autoplay is enabled and the last pause
        // was not a tap; pausedByUser is cleared as it restarts.
        if (currentVideoView != null && getUserVisibleHint() && !currentVideoView.getClickPause() && resumed) {
            pausedByUser = false;
            currentVideoView.start();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reads back what newInstance stored; when no userId was passed, essayId falls back to
        // getLong's default of 0.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            contentMode = arguments.getInt(IntentKeys.homeTabKey);
            fromHome = arguments.getBoolean(IntentKeys.releaseAuthKey, false);
            userId = arguments.getString(IntentKeys.userIdKey);
            essayId = arguments.getLong(IntentKeys.indexKey);
        }
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 通过代码获取状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mCtlTitle.getContext());
            // 动态将获取的值设置成paddingTop
            if (mCtlTitle != null) {
                mCtlTitle.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        // A non-empty userId marks a single user's page, which gets its own title text and a
        // visible back button.
        if (!StringUtils.isEmpty(userId)) {
            mCtlTitle.getmTvCenter().setText("个人");
            mCtlTitle.getmIvBack().setVisibility(View.VISIBLE);
        } else {
            mCtlTitle.getmTvCenter().setText("最新动态");
            mCtlTitle.getmIvBack().setVisibility(View.GONE);
        }
        initRefresh();
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Snaps scrolling so the list settles on one whole item at a time.
        new PagerSnapHelper().attachToRecyclerView(mContentRecyclerView);
        if (StringUtils.isEmpty(userId)) {
            // The user page passes an extra false flag to the adapter; the hall and friend feeds
            // use the three-argument constructor.
            mContentRecyclerView.setAdapter(adapter = new MediaContentAdapter(getContext(), MediaContentFragment.this, fromHome));
        } else {
            mContentRecyclerView.setAdapter(adapter = new MediaContentAdapter(getContext(), MediaContentFragment.this, fromHome, false));
        }
        // Attaching and detaching item views drives playback, prefetching and player release as
        // the RecyclerView recycles pages.
        mContentRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                onChildAttached(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                onChildDetached(view);
            }
        });

        adapter.setItemActionListener(new ItemActionListener() {
            // The like action opens a private chat with the essay's author when logged in; a
            // logged-out user sees the privacy dialog until meizuPrivacyKey is stored as true, and
            // after that the login screen.
            @Override
            public void onEssayLike(EssayListBean.Essay essay) {
                if (DeviceInfo.isLoggedIn()) {
                    RongChatPublicImpl.getInstance().startPrivateChat(getActivity(), essay.getUserId(), essay.getNickname());
                } else {
                    if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                        return;
                    }
                    LoginActivity.startLoginActivity(getContext());
                }
            }

            // The comment action fetches the gift configuration for the author and this essay; the
            // logged-out path matches onEssayLike.
            @Override
            public void onEssayComment(EssayListBean.Essay essay) {
                if (DeviceInfo.isLoggedIn()) {
                    new GiftController(getBaseActivity(), essay.getUserId(), IntentKeys.visibleOne, essay.getId()).fetchGiftConfig();
                } else {
                    if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                        return;
                    }
                    LoginActivity.startLoginActivity(getContext());
                }
            }

            // The share action starts an audio call to the author; unlike the other actions it
            // records the page-view event on every click, logged in or not.
            @Override
            public void onEssayShare(EssayListBean.Essay essay) {
                if (DeviceInfo.isLoggedIn()) {
                    RongChatPublicImpl.getInstance().startCall(getActivity(), essay.getUserId(), "MainFirst", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                } else {
                    if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                    } else {
                        LoginActivity.startLoginActivity(getContext());
                    }
                }
                AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.phoneCallMainFirst);
            }

            // The delete action opens the author's person center, passing the friend flag; the
            // logged-out path matches the actions above.
            @Override
            public void onEssayDelete(EssayListBean.Essay essay) {
                if (DeviceInfo.isLoggedIn()) {
                    PersonCenterActivity.startPersonCenterActivity(getContext(), essay.getUserId(), essay.getFriendFlag());
                } else {
                    if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                        return;
                    }
                    LoginActivity.startLoginActivity(getContext());
                }
            }
        });

        // The hall feed loads now; the user page loads the list around essayId with zeroIndex, so
        // handleEssayResult replaces the data and scrolls to it; the friend feed waits for
        // setUserVisibleHint.
        if (contentMode == IntentKeys.firstValue) {
            loadEssays(-1, -1, true, -1);
        } else if (!StringUtils.isEmpty(userId)) {   //用户个人主页
            loadEssays(essayId, -1, true, IntentKeys.zeroIndex);
        }

        if (!StringUtils.isEmpty(userId)) {
            // On the user page the loading bar gets a bottom margin of 2 pixels in its
            // RelativeLayout parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingview.getLayoutParams();
            params.bottomMargin = 2;
            loadingview.setLayoutParams(params);
        }
    }

    private void initRefresh() {
        mRefreshLayout.setEnableLoadMore(true);
        // Each gesture is ignored while its flag shows a request in flight; the flags are cleared
        // only by the result handlers or the early-exit branches.
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!loadingMore) {
                    loadingMore = true;
                    loadMoreEssays();
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!refreshing) {
                    refreshing = true;
                    refreshEssays();
                }
            }
        });
    }

    /**
     * A page with a video container makes its IjkVideoView current, clears its tap-pause mark,
     * tracks it and starts it when visible with autoplay on; a page without the container clears
     * currentVideoView and hides the buffering bar.
     */
    private void onChildAttached(View view) {
        ImageView imageView = view.findViewById(R.id.pv_content_image);
        FrameLayout frameLayout = view.findViewById(R.id.fl_container);
        if (frameLayout != null) {
            if (frameLayout.getChildAt(0) != null && frameLayout.getChildAt(0) instanceof IjkVideoView) {
                IjkVideoView childAt = (IjkVideoView) frameLayout.getChildAt(0);
                attachInfoListener(childAt);
                currentVideoView = childAt;
                currentVideoView.setClickPause(false);
                videoViews.add(currentVideoView);
                // Returning here skips the play-icon hide, the prefetch check and the lastImageTag
                // update for this attach.
                if (!getUserVisibleHint() || !resumed) {
                    return;
                }
                currentVideoView.start();
            }
        } else {
            currentVideoView = null;
            stopLoadingAnimation();
        }
        ImageView playIcon = view.findViewById(R.id.iv_content_pause);
        ViewUtil.hide(playIcon);
        // Prefetch needs the second-to-last tag and forward motion; e.g. with 10 items, a page
        // tagged 8 attaching after one tagged 7 loads more (8 == 10 - 2 and 8 > 7), but tag 8
        // reattaching after 9 does not.
        int currentImageItemTag = (int) imageView.getTag(R.string.home_media_image_tag);
        if (currentImageItemTag == adapter.getItemCount() - 2 && currentImageItemTag > lastImageTag && DeviceInfo.isLoggedIn() && !loadingMore) {
            loadingMore = true;
            // Marks the load as automatic so an empty result shows no end-of-list toast.
            reachedEnd = true;
            loadMoreEssays();
        }
        lastImageTag = currentImageItemTag;
    }

    /**
     * Detaching a video page releases its player, drops it from videoViews, hides the buffering
     * bar and removes its click listener.
     */
    private void onChildDetached(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.fl_container);
        if (frameLayout != null) {
            if (frameLayout.getChildAt(0) != null && frameLayout.getChildAt(0) instanceof IjkVideoView) {
                IjkVideoView childAt = (IjkVideoView) frameLayout.getChildAt(0);
                childAt.release(true);
                videoViews.remove(childAt);
                stopLoadingAnimation();
                childAt.setOnClickListener(null);
            }
        }
    }

    /**
     * The animator is built once and reused: the loading view's width sweeps from 0 to the screen
     * width every 600 ms, repeating until stopLoadingAnimation cancels it.
     */
    private void startLoadingAnimation() {
        if (loadingAnimator == null) {
            loadingAnimator = ValueAnimator.ofFloat(0, ScreenUtil.getScreenWidth());
            loadingAnimator.setDuration(600);
            loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The bound view may be null when an update arrives, so the resize is skipped
                    // then.
                    if (loadingview != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingview.getLayoutParams();
                        params.width = (int) value;
                        loadingview.setLayoutParams(params);
                    }
                }
            });
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        ViewUtil.show(loadingview);
        loadingAnimator.start();
    }

    private void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        ViewUtil.hide(loadingview);
    }

    private void attachInfoListener(IjkVideoView ijkVideoView) {
        ijkVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Only buffering start and end are handled, showing and hiding the loading bar;
                // every other info code is ignored.
                switch (i) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        startLoadingAnimation();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        stopLoadingAnimation();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Dispatches one load by login state and mode. For the hall and friend feeds applyResult
     * really selects refresh (true, replace the list) or load-more (false, append); loadType is
     * used only on the user page, where zeroIndex, pickOne and pickTwo mean initial load, prepend
     * and append.
     */
    private void loadEssays(long essayId, int count, boolean applyResult, int loadType) {
        if (DeviceInfo.isLoggedIn()) {
            if (contentMode == IntentKeys.firstValue) {
                loadEssayPage(essayId, count, applyResult);
            } else if (contentMode == IntentKeys.secondValue) {
                loadEssaysByUser(essayId, count, applyResult);
            } else if (!StringUtils.isEmpty(userId)) {   //用户个人主页
                loadEssaysAround(essayId, loadType);
            }
        } else if (contentMode == IntentKeys.firstValue) {   //未登录
            loadEssaysOrLogin(!applyResult);
        } else {
            // Any other logged-out case only ends the refresh spinner.
            refreshing = false;
            mRefreshLayout.finishRefresh();
        }

    }

    /**
     * Hall feed request; the essay id and count come from loadMoreEssays when paging or are -1 for
     * a fresh load, and both outcomes end in handleEssayPage with applyResult as its isRefresh
     * flag.
     */
    public void loadEssayPage(long essayId, int count, boolean applyResult) {
        ServiceFactory.getInstance().getService(EssayApi.class)
                .hallIndex(essayId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<EssayListBean>(getBaseActivity()) {
                    @Override
                    public void onSuccess(EssayListBean essayListBean) {
                        handleResult(essayListBean);
                    }

                    public void handleResult(EssayListBean essayListBean) {
                        handleEssayPage(essayListBean, applyResult, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // A failure still clears the in-flight flag and spinner, but with
                        // applyResult false the list and toasts stay untouched.
                        handleEssayPage(null, applyResult, false);
                    }
                });
    }

    /**
     * requireLogin true is the logged-out load-more: it shows the privacy dialog first if not yet
     * accepted, then the login prompt, and closes the load-more spinner at once.
     */
    public void loadEssaysOrLogin(boolean requireLogin) {
        if (requireLogin) {
            if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                PrivacyDialogHelper.showPrivacyDialog(getContext(), new PrivacyConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        showLoginDialog();
                    }
                });
            } else {
                showLoginDialog();
            }
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        } else {
            // The logged-out fetch always replaces the list; it sends id -1 and the SDK level as a
            // string.
            ServiceFactory.getInstance().getService(EssayApi.class)
                    .hallIndexUnLogin(-1, "" + Build.VERSION.SDK_INT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetResultObserver<EssayListBean>(getBaseActivity()) {
                        @Override
                        public void onSuccess(EssayListBean essayListBean) {
                            handleResult(essayListBean);
                        }

                        public void handleResult(EssayListBean essayListBean) {
                            handleEssayPage(essayListBean, true, true);
                        }

                        @Override
                        public void onFault(NetException e) {
                            super.onFault(e);
                            // requireLogin is false on this path, so this passes true and closes
                            // the refresh spinner.
                            handleEssayPage(null, !requireLogin, false);
                        }
                    });
        }

    }

    /**
     * Two-button prompt: cancel only dismisses, confirm opens LoginActivity through gotoLogin and
     * then dismisses.
     */
    private void showLoginDialog() {
        CommonDialog dialog = new CommonDialog.Builder(getContext())
                .setLayoutId(R.layout.dialog_show_login)
                .build();
        dialog.setOnClickListener(R.id.tv_cancel, new LoginCancelListener(this, dialog));
        dialog.setOnClickListener(R.id.tv_sure, new LoginConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * Package-private hook used by LoginConfirmListener.
     */
    final void gotoLogin() {
        LoginActivity.startLoginActivity(getContext());
    }

    /**
     * Friend feed request, with the same paging arguments and result path as loadEssayPage.
     */
    public void loadEssaysByUser(long essayId, int count, boolean applyResult) {
        ServiceFactory.getInstance().getService(EssayApi.class)
                .friendIndex(essayId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<EssayListBean>(getBaseActivity()) {
                    @Override
                    public void onSuccess(EssayListBean essayListBean) {
                        handleResult(essayListBean);
                    }

                    public void handleResult(EssayListBean essayListBean) {
                        handleEssayPage(essayListBean, applyResult, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        handleEssayPage(null, applyResult, false);
                    }
                });
    }

    /**
     * User-page request around essayId for userId; type is passed on to handleEssayResult to
     * choose replace, prepend or append.
     */
    public void loadEssaysAround(long essayId, int type) {
        ServiceFactory.getInstance().getService(EssayApi.class)
                .mediaDetailList(essayId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<EssayListBean>(getBaseActivity()) {
                    @Override
                    public void onSuccess(EssayListBean essayListBean) {
                        handleResult(essayListBean);
                    }

                    public void handleResult(EssayListBean essayListBean) {
                        handleEssayResult(essayListBean, type, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // Without this a failed load left its pending flag set for good.
                        handleEssayResult(null, type, false);
                    }
                });
    }

    /**
     * Any type other than pickOne or zeroIndex counts as load-more: it closes that spinner and
     * disables further load-more when nothing came back, while pickOne and zeroIndex close the
     * refresh spinner and re-enable load-more on a non-empty result.
     */
    private void handleEssayResult(EssayListBean essayListBean, int type, boolean applyResult) {
        if (type != IntentKeys.pickOne && type != IntentKeys.zeroIndex) {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            if (essayListBean == null || CollectionUtils.isEmpty(essayListBean.getEssayList())) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            if (essayListBean != null && CollectionUtils.isNotEmpty(essayListBean.getEssayList())) {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        if (applyResult) {
            if (essayListBean != null && CollectionUtils.isNotEmpty(essayListBean.getEssayList())) {
                if (type == IntentKeys.zeroIndex) {
                    adapter.setData(essayListBean.getEssayList());
                    // Scrolls to the essay that opened the page; e.g. if its id sits at index 3
                    // the list lands on 3, and if it is absent from a 7-item result the list lands
                    // on 7 / 2 = 3.
                    boolean scroll = false;
                    for (int i = 0; i < essayListBean.getEssayList().size(); i++) {
                        if (essayListBean.getEssayList().get(i).getId() == essayId) {
                            mContentRecyclerView.scrollToPosition(i);
                            scroll = true;
                            break;
                        }
                    }
                    if (!scroll) {
                        mContentRecyclerView.scrollToPosition(essayListBean.getEssayList().size() / 2);
                    }
                } else if (type == IntentKeys.pickOne) {
                    adapter.prependData(essayListBean.getEssayList());
                } else if (type == IntentKeys.pickTwo) {
                    adapter.appendData(essayListBean.getEssayList());
                }
            } else {
                // On an empty result, pickOne shows the up-to-date toast and pickTwo the
                // end-of-list toast, unless this was the automatic prefetch.
                if (type == IntentKeys.pickOne) {
                    ToastUtil.showLongToastDefault("已经是最新了！");
                } else if (type == IntentKeys.pickTwo && !reachedEnd) {
                    ToastUtil.showLongToastDefault("已经到底了！");
                }
            }
        }
        // Cleared after every response so that only one prefetch is silenced.
        reachedEnd = false;
    }

    /**
     * Handles hall and friend feed results; isRefresh picks which spinner and flag to clear, and
     * on the friend feed a refresh also swaps the list for the empty view when nothing came back,
     * even on failure.
     */
    private void handleEssayPage(EssayListBean essayListBean, boolean isRefresh, boolean applyResult) {
        if (isRefresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            if (contentMode == IntentKeys.secondValue) {
                if (essayListBean == null || CollectionUtils.isEmpty(essayListBean.getEssayList())) {
                    ViewUtil.hide(mContentRecyclerView);
                    ViewUtil.show(mLlEmptyView);
                } else {
                    ViewUtil.show(mContentRecyclerView);
                    ViewUtil.hide(mLlEmptyView);
                }
            }
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
        if (applyResult) {
            if (essayListBean != null && CollectionUtils.isNotEmpty(essayListBean.getEssayList())) {
                if (isRefresh) {
                    adapter.setData(essayListBean.getEssayList());
                } else {
                    adapter.appendData(essayListBean.getEssayList());
                }
            } else {
                // A refresh toasts only for a non-null empty list; a load-more toasts unless the
                // automatic prefetch set reachedEnd.
                if (isRefresh && essayListBean != null && CollectionUtils.isEmpty(essayListBean.getEssayList())) {
                    ToastUtil.showLongToastDefault("已经是最新了！");
                } else if (!isRefresh && !reachedEnd) {
                    ToastUtil.showLongToastDefault("已经到底了！");
                }
            }
        }
        reachedEnd = false;
    }

    /**
     * Pages on from the last essay in the adapter. The feeds send its id and the current item
     * count, e.g. 20 items gives count 20 with applyResult false, so the result is appended; the
     * user page sends the id with pickTwo. With no items yet, the load-more spinner just closes.
     */
    private void loadMoreEssays() {
        if (StringUtils.isEmpty(userId)) {
            if (adapter != null && CollectionUtils.isNotEmpty(adapter.getEssays())) {
                long newestEssayId = adapter.getEssays().get(adapter.getItemCount() - 1).getId();
                int count = adapter.getItemCount();
                loadEssays(newestEssayId, count, false, -1);
            } else {
                loadingMore = false;
                mRefreshLayout.finishLoadMore();
            }
        } else {
            if (adapter != null && CollectionUtils.isNotEmpty(adapter.getEssays())) {
                long newestEssayId = adapter.getEssays().get(adapter.getItemCount() - 1).getId();
                loadEssays(newestEssayId, -1, true, IntentKeys.pickTwo);
            } else {
                loadingMore = false;
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * The feeds reload from scratch with -1; the user page asks with the first essay's id and
     * pickOne so results are prepended, or repeats the initial load around essayId when the list
     * is empty.
     */
    private void refreshEssays() {
        if (StringUtils.isEmpty(userId)) {
            loadEssays(-1, -1, true, -1);
        } else {    //作为个人的静态主页刷新（将userId囊获的文章刷新出来）
            if (adapter != null && CollectionUtils.isNotEmpty(adapter.getEssays())) {
                long newestEssayId = adapter.getEssays().get(0).getId();
                loadEssays(newestEssayId, -1, true, IntentKeys.pickOne);
            } else {
                loadEssays(essayId, -1, true, IntentKeys.zeroIndex);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no current video nothing is paused or stopped here; onStop still pauses the tracked
        // videos.
        if (currentVideoView == null) {
            return;
        }
        currentVideoView.pause();
        pauseAllVideos();
        stopLoadingAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (currentVideoView != null) {
            currentVideoView.pause();
        }
        pauseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every tracked player as the fragment is destroyed.
        releaseVideos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Pauses only players that report canPause, skipping null entries.
     */
    private void pauseAllVideos() {
        for (IjkVideoView v : videoViews) {
            if (v != null) {
                if (v.canPause()) {
                    v.pause();
                }
            }
        }
    }

    private void releaseVideos() {
        for (IjkVideoView v : videoViews) {
            if (v != null) {
                v.release(true);
            }
        }
    }


    /**
     * Only onResume resets this flag; callers set it through here.
     */
    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public boolean isPausedByUser() {
        return this.pausedByUser;
    }

    /**
     * Stores the mode and the releaseAuth flag, plus the user id and essay id only when userId is
     * non-empty; initViews reads them back.
     */
    public static MediaContentFragment newInstance(int type, boolean releaseAuth, String userId, long essayId) {
        MediaContentFragment fragment = new MediaContentFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(IntentKeys.homeTabKey, type);
        arguments.putBoolean(IntentKeys.releaseAuthKey, releaseAuth);
        if (!StringUtils.isEmpty(userId)) {
            arguments.putString(IntentKeys.userIdKey, userId);
            arguments.putLong(IntentKeys.indexKey, essayId);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Allows autoplay from now on; until this is called, newly attached videos and onResume start
     * nothing.
     */
    public void enableAutoPlay() {
        this.resumed = true;
    }
}
