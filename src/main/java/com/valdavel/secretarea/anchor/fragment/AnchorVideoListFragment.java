/*
 * Shows a two-column staggered grid of host videos under a banner header, loads pages from the
 * network, and auto-plays the video whose player container sits nearest below the top bar.
 * Lifecycle and visibility callbacks start or stop banner auto-play, pause or resume the player,
 * and report how long the tab was watched. When a page arrives, onVideosLoaded sets a flag that a
 * child-attach listener reads to pick what to play once layout settles. Logged-out users get only
 * the first page; load-more opens a privacy or login dialog whose buttons are LoginCancelListener
 * and LoginConfirmListener.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.HandlerUtils;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.PrivacyConfirmCallback;
import com.valdavel.secretarea.activity.PrivacyDialogHelper;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.anchor.adapter.AnchorVideoListAdapter;
import com.valdavel.secretarea.anchor.listener.AnchorItemClickListener;
import com.valdavel.secretarea.api.BannerApi;
import com.valdavel.secretarea.api.HostVideoApi;
import com.valdavel.secretarea.bean.BannerBean;
import com.valdavel.secretarea.bean.HostVideoBean;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.event.ForbidVideoEvent;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;
import com.valdavel.secretarea.video.activity.CertificPrewActivity;

import java.util.List;

public class AnchorVideoListFragment extends BaseFragment {

    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_anchor_list)
    RecyclerView mRvAnchorList;

    /**
     * Created by showLoginDialog on first use and then reused; it is package-visible because the
     * login dialog listeners dismiss it directly.
     */
    CommonDialog loadingDialog;

    /**
     * Stops onLoadMore from starting a second load; it is cleared when a load-more ends with data,
     * with an error, or by an early return.
     */
    private boolean loadingMore = false;
    /**
     * Stops onRefresh from starting a second refresh; it is cleared in onVideosLoaded when the
     * refresh request finishes.
     */
    private boolean refreshing = false;
    /**
     * Screen Y of the list's visible top: status bar height plus 56dp. Players above this line
     * count as scrolled away, and centre distances are measured from it.
     */
    private int topOffset;
    /**
     * Player container of the item last attached for playback; checkExposure watches its screen
     * position.
     */
    private FrameLayout currentPlayerContainer;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Set when attachPlayerAt records a container. Cleared once checkExposure destroys the player,
     * so the screen position is no longer checked on every scroll.
     */
    private boolean exposureCheckPending = false; // 是否正在检查曝光
    /**
     * Set by a ForbidVideoEvent; the next onResume reloads the list and clears it.
     */
    private boolean reloadOnResume = false;
    /**
     * Read by the first child attach during a layout pass after an append, which picks the centre
     * item 500 ms later.
     */
    private boolean pendingScrollDown = false; // 加载更多后等待重新选择播放项
    /**
     * Set when a refresh delivers videos; the next child attach during layout schedules
     * handleScrollIdle to play the first video.
     */
    private boolean pendingLoadMore = false; // 刷新后等待播放第一个视频
    /**
     * Makes playPosition re-attach even if the position equals playingPosition1. Set after an
     * append and cleared by the next playPosition.
     */
    private boolean pendingFirstPage = false; // 强制重新播放当前位置
    /**
     * elapsedRealtime is used so reported durations are unaffected by wall-clock changes. 0 while
     * no exposure is being timed, as after a report.
     */
    private long lastExposeTime;
    /**
     * Subscription to ForbidVideoEvent; disposed in onDestroy so events stop reaching this
     * fragment.
     */
    private io.reactivex.disposables.Disposable forbidEventDisposable;


    private AnchorVideoListAdapter listAdapter;   // 主播列表适配器 
    /**
     * Whether the host currently shows this page. Set through setUserVisible and starts as true in
     * initViews.
     */
    private boolean userVisible;

    public static AnchorVideoListFragment newInstance() {
        return new AnchorVideoListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int hh;
        // The status bar height is measured on KITKAT and later, and a fixed 23dp is used below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hh = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            hh = ScreenUtil.dpToPx(23);
        }

        // Example at 3x density: a 72px status bar plus 56dp (168px) gives a topOffset of 240.
        topOffset = hh + ScreenUtil.dpToPx(56);
        userVisible = true;
        // Timing starts here, so the first pause reports the time since the views were built.
        lastExposeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, banner auto-play follows userVisible rather than the system hint.
        updatePlayback(userVisible);

        // If a forbidden-video event arrived while away, the list is reloaded instead of resumed.
        // Timing restarts only when visible; a hidden page keeps 0, so pausePlayback reports
        // nothing.
        if (reloadOnResume) {
            refreshList();
            reloadOnResume = false;
            lastExposeTime = userVisible ? SystemClock.elapsedRealtime() : 0;
        } else {
            if (userVisible) {
                resumePlayback();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Banners and the player follow the hint: becoming visible resumes the player and restarts
        // timing, becoming hidden pauses it and reports the duration.
        updatePlayback(getUserVisibleHint());
        if (isVisibleToUser) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause stops the banners and the player and reports the watched duration.
        updatePlayback(false);
        pausePlayback();
    }

    /**
     * Does nothing before initData creates the adapter, so no timing starts before then.
     */
    public void resumePlayback() {
        if (listAdapter != null) {

            listAdapter.resumePlayer();
            lastExposeTime = SystemClock.elapsedRealtime(); //记录开始计时的时间
        }
    }

    /**
     * Reports the milliseconds since lastExposeTime, then sets it to 0, so a second pause without
     * a resume reports nothing. Example: resumed at 10000 and paused at 25500 reports "15500".
     */
    public void pausePlayback() {
        if (listAdapter != null) {
            listAdapter.pausePlayer();
            if (lastExposeTime > 0) {
                AnalyticsUtil.trackEventPair(getContext(), AnalyticsEvents.mjHomeVideoTabDuration, "duration", "" + (SystemClock.elapsedRealtime() - lastExposeTime));
                lastExposeTime = 0;
            }
        }
    }

    public void updatePlayback(boolean visible) {
        if (visible) {
            if (listAdapter != null) listAdapter.startBannerAutoPlay();
        } else {
            if (listAdapter != null) listAdapter.stopBannerAutoPlay();
        }
    }

    /**
     * Only stores the flag; it takes effect at the next onResume.
     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    @Override
    public void onDestroy() {
        if (forbidEventDisposable != null) {
            forbidEventDisposable.dispose();
            forbidEventDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        initRefreshLayout();

        // Two spans, so the visible-position arrays hold one entry per column;
        // dispatchVisibleRange reads indices 0 and 1.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvAnchorList.setLayoutManager(layoutManager);

        listAdapter = new AnchorVideoListAdapter(getContext());
        mRvAnchorList.setAdapter(listAdapter);
        listAdapter.setItemClickListener(new AnchorItemClickListener() {
            @Override
            public void onBannerClicked(BannerBean banner) {
                // A logged-out tap never opens content: the privacy dialog opens if consent is not
                // stored, otherwise the login screen opens.
                if (DeviceInfo.isLoggedIn()) {
                    handleBannerClick(banner);
                } else {
                    boolean privacyAccept = SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false);
                    if (!privacyAccept) {
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                    } else {
                        LoginActivity.startLoginActivity(getContext());
                    }
                }
            }

            @Override
            public void onHostVideoClicked(HostVideoBean hostVideo) {
                // Same gate as for banners: logged-in users get the preview, others get the
                // privacy dialog or the login screen.
                if (DeviceInfo.isLoggedIn()) {
                    CertificPrewActivity.startPreviewActivity(getContext(), hostVideo);
                } else {
                    boolean privacyAccept = SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false);
                    if (!privacyAccept) {
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                    } else {
                        LoginActivity.startLoginActivity(getContext());
                    }
                }
            }
        });

        mRvAnchorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is SCROLL_STATE_IDLE. When scrolling stops, image loads resume and the centre
                // item is chosen to play; while the list moves, Glide requests are paused.
                if (newState == 0) {
                    if (getActivity() != null) Glide.with(getActivity()).resumeRequests();
                    dispatchVisibleRange();
                } else {
                    if (getActivity() != null) Glide.with(getActivity()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step checks whether the playing container has left the visible area.
                checkExposure();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mRvAnchorList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only attaches during a layout pass count, such as those from the adapter
                // inserting a page. The 500 ms delay lets positions settle before they are
                // measured. After an append, pendingScrollDown is checked first, so the centre
                // item is chosen.
                if (mRvAnchorList.isComputingLayout() && pendingScrollDown) {
                    //加载完成、延迟播放
                    pendingScrollDown = false;
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchVisibleRange();
                        }
                    }, 500L);
                } else if (mRvAnchorList.isComputingLayout() && pendingLoadMore) {
                    pendingLoadMore = false;
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleScrollIdle();
                        }
                    }, 500L);
                }

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });


        // The first load is started only after the adapter and listeners exist, because the
        // responses write into listAdapter.
        refreshList();
        subscribeForbidEvent();
    }

    private void subscribeForbidEvent() {
        forbidEventDisposable = Rx2Bus.getInstance().toObservable(ForbidVideoEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ForbidVideoEvent>() {
            @Override
            public void accept(ForbidVideoEvent forbidVideoEvent) throws Exception {
                // Only marks that a reload is needed; onResume does the reload.
                reloadOnResume = true;
            }
        });
    }


    /**
     * Destroys the adapter's player once its container is fully below the screen bottom or fully
     * above topOffset. Example: with topOffset 240, a 300px container at Y -80 ends at 220 and is
     * destroyed. Checking then stops until another container is attached.
     */
    private void checkExposure() {
        if (!exposureCheckPending) return;
        if (currentPlayerContainer != null) {
            int[] location = new int[2];
            this.currentPlayerContainer.getLocationOnScreen(location);
            if (location[1] >= ScreenUtil.getScreenHeight()) {
                if (listAdapter != null) listAdapter.destroy();
                this.exposureCheckPending = false;
            } else if (location[1] + this.currentPlayerContainer.getHeight() <= this.topOffset) {
                if (listAdapter != null) listAdapter.destroy();
                this.exposureCheckPending = false;
            }
        }
    }

    private void handleScrollIdle() {
        if (listAdapter != null) {
            // Plays adapter position 1 when banners take position 0, otherwise 0. Nothing plays
            // when there are no videos.
            if (CollectionUtils.isNotEmpty(listAdapter.getVideos())) {
                if (listAdapter.hasBanners()) {
                    this.playPosition(1);
                } else {
                    this.playPosition(0);
                }
            }
        } else {
            dispatchVisibleRange();
        }
    }

    /**
     * 找出中间的那个view
     */
    private void dispatchVisibleRange() {
        // Passing null makes the layout manager allocate an array with one slot per span, so with
        // two spans indices 0 and 1 exist.
        int[] start = layoutManager.findFirstVisibleItemPositions((int[]) null);
        int[] end = layoutManager.findLastVisibleItemPositions((int[]) null);
        // Takes the union of both columns' ranges. Example: first positions {3,4} and last {8,7}
        // give 3..8.
        int startAll = Math.min(start[0], start[1]);
        int endAll = Math.max(end[0], end[1]);
        this.selectCenterItem(new int[]{startAll, endAll});
    }


    /**
     * 通过findViewById获取中间的
     */
    private void selectCenterItem(int[] positions) {
        // Plays the visible item whose player centre is the smallest distance below topOffset;
        // items centred above it are skipped, and position 0 plays if none qualifies. Example:
        // with topOffset 240, centres 200, 450 and 900 give deltas -40, 210 and 660, so the second
        // item wins.
        int startPosition = positions[0]; //开始索引
        int endPosition = positions[1]; //结束索引
        int res = 0;
        boolean first = true;
        int minDeltaY = -1;

        for (int position = startPosition; position <= endPosition; ++position) {
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                FrameLayout flContainer = view.findViewById(R.id.fl_ijk_container);
                if (flContainer != null) {
                    int[] tuple = new int[2];
                    flContainer.getLocationOnScreen(tuple);
                    int deltaY = tuple[1] + (flContainer.getHeight() / 2) - this.topOffset;
                    if (deltaY >= 0) {
                        if (first && deltaY > 0) {
                            minDeltaY = deltaY;
                            res = position;
                            first = false;
                        } else if (deltaY < minDeltaY && deltaY >= 0) {
                            minDeltaY = deltaY;
                            res = position;
                        }
                    }
                }
            }
        }
        this.playPosition(res);
    }


    /**
     * Adapter position attached for playback; reset to -1 by refreshList so the next play request
     * is never skipped.
     */
    private int playingPosition1 = -1;

    private void playPosition(int position) {
        // A repeated request for the same position is ignored unless pendingFirstPage forces a
        // re-attach after an append.
        if (this.playingPosition1 == position && !this.pendingFirstPage) return;

        this.listAdapter.setPlayingPosition(position);
        this.attachPlayerAt(position);
        this.pendingFirstPage = false;
    }

    /**
     * Records the container for exposure checks and clears both pending-layout flags only when the
     * item view and its container exist. playingPosition1 is set either way.
     */
    private void attachPlayerAt(int position) {
        View itemView = this.layoutManager.findViewByPosition(position);
        if (itemView != null) {
            FrameLayout container = itemView.findViewById(R.id.fl_ijk_container);
            if (container != null) {
                this.currentPlayerContainer = container;
                this.exposureCheckPending = true;
                this.pendingScrollDown = false;
                this.pendingLoadMore = false;
            }
        }

        this.playingPosition1 = position;
    }

    /**
     * banner 点击
     * 适配 banner 跳转
     */
    private void handleBannerClick(BannerBean banner) {
        if (null == banner) return;
        // Jump type 1 opens the URL in a web view, and type 2 opens the person page with the URL
        // field as its argument. Any other type only shows an update prompt.
        switch (banner.getJumpType()) {
            case 1://H5
                WebViewActivity.startWebViewActivity(getContext(), banner.getJumpUrl(), banner.getBannerName());
                break;
            case 2://跳转到个人页面
                PersonCenterActivity.startPersonCenterActivity(getContext(), banner.getJumpUrl(), -1);
                break;
            default:
                ToastUtil.showLongToastDefault("请更新到最新版本查看该功能!");
                break;
        }
    }

    /**
     * 加载 banner 图
     */
    private void loadBanners() {
        // Requested on the io scheduler and delivered on the main thread; only a success changes
        // the adapter's banners.
        ServiceFactory.getInstance()
                .getService(BannerApi.class)
                .getBannerList(DeviceInfo.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<BannerBean>>() {
                    @Override
                    public void onSuccess(List<BannerBean> BannerBeans) {
                        listAdapter.setBanners(BannerBeans);
                    }
                });
    }


    /**
     * Logged-in users page by last video id and count; logged-out users go to loadHostVideos,
     * which ignores both values.
     */
    private void loadAnchors(boolean refresh, long startId, long totalCount) {
        if (DeviceInfo.isLoggedIn()) {
            requestAnchorPage(startId, totalCount, refresh);
        } else {
            loadHostVideos(refresh);
        }
    }

    /**
     * 未登录的首页列表（无需用户ID）
     */
    private void loadHostVideos(boolean refresh) {
        // Load-more while logged out fetches nothing. It asks for privacy consent and then login,
        // or for login directly, and ends the load-more animation at once.
        if (!refresh) {

            boolean privacyAccept = SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false);
            if (!privacyAccept) {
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
            return;
        }
        // The logged-out list is always handled as a refresh, so any result replaces the whole
        // list.
        ServiceFactory.getInstance()
                .getService(HostVideoApi.class)
                .getUnloginHomeList(-1L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<HostVideoBean>>(getBaseActivity()) {

                    @Override
                    public void onSuccess(List<HostVideoBean> anchorList) {
                        handleVideos(anchorList);
                    }

                    private void handleVideos(List<HostVideoBean> anchorList) {
                        onVideosLoaded(anchorList, true, true);
                    }

                    @Override
                    public void onFault(NetException exception) {
                        super.onFault(exception);
                        onVideosLoaded(null, true, false);
                    }
                });
    }

    /**
     * 加载首页列表数据
     *
     * @param refresh :-- true: 首次刷新 false: 加载更多
     */
    private void requestAnchorPage(long startId, long count, boolean refresh) {
        // The refresh flag from the caller decides in onVideosLoaded whether results replace or
        // extend the list.
        ServiceFactory.getInstance()
                .getService(HostVideoApi.class)
                .getHomeList(startId, count).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<HostVideoBean>>(getBaseActivity()) {

                    @Override
                    public void onSuccess(List<HostVideoBean> anchorList) {
                        handleVideos(anchorList);
                    }

                    private void handleVideos(List<HostVideoBean> anchorList) {
                        onVideosLoaded(anchorList, refresh, true);
                    }

                    @Override
                    public void onFault(NetException exception) {
                        super.onFault(exception);
                        onVideosLoaded(null, refresh, false);
                    }
                });
    }

    /**
     * Ends whichever animation the request started, then applies data only when update is true. A
     * non-empty page turns load-more back on and either replaces the list or appends to it; an
     * empty or null page turns load-more off.
     */
    private void onVideosLoaded(List<HostVideoBean> videoList, boolean refresh, boolean update) {
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
        } else {
            loadingMore = false;
            this.mRefreshLayout.finishLoadMore();
        }

        if (update) {
            if (CollectionUtils.isNotEmpty(videoList)) {
                this.mRefreshLayout.setEnableLoadMore(true);
                if (refresh) {
                    // The flag is set before the adapter changes, so the attaches caused by the
                    // new items can read it.
                    this.pendingLoadMore = true;
                    listAdapter.replaceVideos(videoList);
                } else {
                    this.pendingScrollDown = true;
                    this.pendingFirstPage = true;
                    listAdapter.appendVideos(videoList);
                }
            } else {
                this.mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }


    /**
     * Builds the dialog once and does nothing while it is already showing, so repeated load-more
     * attempts never stack dialogs.
     */
    private void showLoginDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog.Builder(this.getContext()).setLayoutId(R.layout.dialog_show_login).build();
            loadingDialog.setText(R.id.tv_desc, "登录后可查看更多主播！");
            loadingDialog.setOnClickListener(R.id.tv_cancel, new LoginCancelListener(this));
            loadingDialog.setOnClickListener(R.id.tv_sure, new LoginConfirmListener(this));
        }
        loadingDialog.show();
    }

    /**
     * Package-visible so LoginConfirmListener can open the login screen.
     */
    final void goToLogin() {
        LoginActivity.startLoginActivity(this.getContext());
    }


    private void refreshList() {
        // Clears the playing position so the refreshed list always starts playing.
        playingPosition1 = -1;
        loadBanners();
        // refresh=true makes onVideosLoaded replace the list and end the refresh animation.
        loadAnchors(true, -1L, 0L);
    }

    private void loadMore() {
        // Needs at least one loaded video: its id and the current video count form the page
        // cursor. With no videos, the load-more ends at once.
        if (listAdapter != null && CollectionUtils.isNotEmpty(listAdapter.getVideos())) {
            HostVideoBean video = listAdapter.getLastVideo();
            if (video != null) {
                loadAnchors(false, video.getId(), listAdapter.getVideos().size());
            }
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull gestures are ignored while an earlier refresh is still in flight.
                if (refreshing) return;
                refreshing = true;
                refreshList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (loadingMore) return;
                loadingMore = true;
                loadMore();
            }
        });
    }

    /**
     * Jumps to the first item and, 200 ms later once the list has laid out, picks the centre item
     * to play.
     */
    public void scrollToTop() {
        if (mRvAnchorList != null) {
            mRvAnchorList.scrollToPosition(0);
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchVisibleRange();
                }
            }, 200L);
        }
    }

}
