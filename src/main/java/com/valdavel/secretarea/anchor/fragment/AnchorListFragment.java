/*
 * Shows a two-column staggered grid of anchor covers under a banner header, fed by network
 * requests through a pull-to-refresh and load-more layout. initData wires the list and click
 * handling, then loadInitialData fetches banners and the first cover page. A refresh repeats that
 * fetch, while load-more pages with a cursor made from the adapter's last cover plus the timestamp
 * from the last logged-in response. Logged-out users get a separate first-page request, and their
 * load-more, cover and banner taps lead to privacy consent or login instead. The refreshing and
 * loadingMore flags and the layout's load-more switch are shared state that the cover request
 * paths clear through applyCoverResult or handleLoginState.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.PrivacyConfirmCallback;
import com.valdavel.secretarea.activity.PrivacyDialogHelper;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.anchor.adapter.AnchorListAdapter;
import com.valdavel.secretarea.anchor.listener.CoverClickListener;
import com.valdavel.secretarea.api.AnchorCoverApi;
import com.valdavel.secretarea.api.BannerApi;
import com.valdavel.secretarea.bean.AnchorCoverBean;
import com.valdavel.secretarea.bean.BannerBean;
import com.valdavel.secretarea.bean.CoverBean;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.mine.activity.PersonCenterActivity;

import java.util.List;

/**
 * 主播列表tab
 */
public class AnchorListFragment extends BaseFragment {

    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_anchor_list)
    RecyclerView mRvAnchorList;
    private AnchorListAdapter mAdapter;
    /**
     * Guards set by the refresh and load-more listener and cleared when that action finishes, so a
     * repeated gesture does not send a duplicate request.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Server timestamp from the last logged-in cover response, sent back as the paging cursor; it
     * stays -1 until one arrives, and the logged-out request never updates it.
     */
    private long lastTimestamp = -1;

    @Override
    public void onResume() {
        super.onResume();
        handleVisibility(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lets visibility-hint changes start or stop banner playback and duration tracking, in
        // addition to resume and pause.
        handleVisibility(getUserVisibleHint());
    }

    /**
     * Elapsed-realtime of the last time the tab became visible; 0 means no interval is open, so a
     * hide without an earlier show logs nothing.
     */
    private long resumeTime;
    public void handleVisibility(boolean isVisible){
        if (isVisible){
            // mAdapter exists only after initData, so an earlier call skips the banner but still
            // records the time.
            if(mAdapter != null){
                mAdapter.startBannerAutoPlay();
            }
            resumeTime = SystemClock.elapsedRealtime();
        }else {
            if(mAdapter != null){
                mAdapter.stopBannerAutoPlay();
            }
            // Visible at 10000 ms and hidden at 25000 ms logs duration "15000", then resumeTime is
            // reset so a following pause or hint change does not log the same interval again.
            if (resumeTime > 0) {
                long duration = SystemClock.elapsedRealtime() - resumeTime;
                AnalyticsUtil.trackEventPair(getContext(), AnalyticsEvents.mjHomeBgTabDuration, "duration", duration + "");
                resumeTime = 0;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handleVisibility(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initRefreshLayout();
        // Two columns, scrolling vertically.
        mRvAnchorList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new AnchorListAdapter(getContext());
        mRvAnchorList.setAdapter(mAdapter);
        // For logged-out users both callbacks show the consent dialog while the stored consent
        // flag is false, otherwise the login screen; no follow-up callback is passed to the dialog
        // here.
        mAdapter.setCoverClickListener(new CoverClickListener() {
            @Override
            public void onCoverClicked(CoverBean cover) {
                if(DeviceInfo.isLoggedIn()) {
                    PersonCenterActivity.startPersonCenterActivity(getContext(), cover.getUserId() + "", -1);
                } else {
                    //未登录状态下跳转登录
                    if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                        //显示隐私政策同意弹窗
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                    } else {
                        //显示登录页
                        LoginActivity.startLoginActivity(getContext());
                    }
                }
            }

            @Override
            public void onBannerClicked(BannerBean item) {
                if (DeviceInfo.isLoggedIn()) {
                    handleBannerClick(item);
                } else {
                    //未登录状态下跳转登录
                    if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                        //显示隐私政策同意弹窗
                        PrivacyDialogHelper.showPrivacyDialog(getContext(), null);
                    } else {
                        //显示登录页
                        LoginActivity.startLoginActivity(getContext());
                    }
                }
            }
        });

        // Runs last because the banner and cover responses write into mAdapter.
        loadInitialData();
    }

    /**
     * 点击banner跳转
     */
    private void handleBannerClick(BannerBean item) {
        if(item != null){
            final int jumpType = item.getJumpType();
            // Type 1 opens a web view with jumpUrl, type 2 passes jumpUrl as the user id for the
            // person center, and any other type shows an update-the-app toast.
            switch (jumpType){
                case 1:
                    //内链跳转
                    WebViewActivity.startWebViewActivity(getContext(), item.getJumpUrl(), item.getBannerName());
                    break;
                case 2:
                    //主播详情跳转
                    PersonCenterActivity.startPersonCenterActivity(getContext(), item.getJumpUrl(), -1);
                    break;
                default:
                        ToastUtil.showLongToastDefault("请更新到最新版本查看该功能!");
                    break;
            }
        }
    }

    /**
     * Only onSuccess is overridden, so a failed banner request leaves the current banners
     * unchanged.
     */
    private void loadBanners() {
        ServiceFactory.getInstance().getService(BannerApi.class).getBannerList(DeviceInfo.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<BannerBean>>() {
                    @Override
                    public void onSuccess(List<BannerBean> data) {
                        applyBanners(data);
                    }
                });
    }

    /**
     * A logged-out refresh fetches the public first page, while a logged-out load-more shows the
     * login prompt instead (showDialog is !isRefresh).
     */
    private void requestAnchors(final boolean isRefresh, final long lastCnt, final long lastUserId, final long currentTimestamp) {
        if(DeviceInfo.isLoggedIn()) {
            fetchCovers(isRefresh, lastCnt, lastUserId, currentTimestamp);
        } else {
            handleLoginState(!isRefresh);
        }
    }

    /**
     * 获取主播封面列表
     * @param isRefresh true：刷新或首次加载
     * @param lastCnt 第一次获取给传 -1
     * @param lastUserId 最后一个主播的id，第一次获取给传 -1
     * @param currentTimeStamp 时间戳， 第一次获取给传 -1
     */
    private void fetchCovers(final boolean isRefresh, final long lastCnt, final long lastUserId, final long currentTimeStamp) {
        // The first page sends -1 for all three; a next page after a last cover with count 12 and
        // user id 3005 sends 12, 3005 and the stored timestamp.
        ServiceFactory.getInstance().getService(AnchorCoverApi.class).getBackgroundList(lastCnt, lastUserId, currentTimeStamp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<AnchorCoverBean>(getBaseActivity()) {
                    @Override
                    public void onSuccess(AnchorCoverBean data) {
                        processCovers(data);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // success=false only resets the flag and spinner; the list, the load-more
                        // switch and the toasts are left as they were.
                        applyCoverResult(null, isRefresh, false);
                    }

                    private void processCovers(AnchorCoverBean data) {
                        if(data != null){
                            // Stored before applying so the next loadMoreData sends it; a null
                            // body keeps the previous value.
                            lastTimestamp = data.getTimestamp();
                        }
                        applyCoverResult(data, isRefresh, true);
                    }
                });
    }

    /**
     * Cancel only dismisses; confirm starts login and then dismisses.
     */
    private void showLoginDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(getContext())
                .setLayoutId(R.layout.dialog_show_login).build();
        dialog.setText(R.id.tv_desc, "登录后可查看更多主播！");
        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    final void goToLogin(){
        LoginActivity.startLoginActivity(getContext());
    }

    private void handleLoginState(boolean showDialog) {

        // No request is made on this path, so the load-more spinner and flag end at once while the
        // consent and login dialogs are shown.
        if(showDialog){
            if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                PrivacyDialogHelper.showPrivacyDialog(getContext(), new PrivacyConfirmCallback(){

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

        // Fixed "-1" and -1 cursor plus the SDK level as a string; the result is always applied as
        // a refresh.
        ServiceFactory.getInstance().getService(AnchorCoverApi.class).getBackgroundListNoLogin("-1", -1, Build.VERSION.SDK_INT + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<AnchorCoverBean>(getBaseActivity()) {
                    @Override
                    public void onSuccess(AnchorCoverBean data) {
                        processCovers(data);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        applyCoverResult(null, true, false);
                    }

                    private void processCovers(AnchorCoverBean data) {
                        applyCoverResult(data, true, true);
                    }
                });
    }

    /**
     * Ends the action the response belongs to, then updates the list only on success.
     */
    private void applyCoverResult(AnchorCoverBean data, boolean isRefresh, boolean success) {
        if (isRefresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            // A null or empty load-more page calls setEnableLoadMore(false). Only a non-empty refresh
            // calls setEnableLoadMore(true) again.
            if (success && (data == null || CollectionUtils.isEmpty(data.getList()))) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }

        if(success){
            if(data != null && CollectionUtils.isNotEmpty(data.getList())){
                if(isRefresh) {
                    // A refresh replaces the whole list and turns load-more back on, undoing an
                    // earlier end-of-list switch-off.
                    mAdapter.replaceCovers(data.getList());
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mAdapter.appendCovers(data.getList());
                }

            }else {
                // A successful refresh with an empty list shows the up-to-date toast and one with
                // a null body shows nothing, while an empty or null load-more page shows the
                // end-of-list toast.
                if(isRefresh && data != null && CollectionUtils.isEmpty(data.getList())){
                    ToastUtil.showLongToastDefault("已经是最新了！");
                } else if(!isRefresh){
                    //无新增封面
                    ToastUtil.showLongToastDefault("已经到底了!");
                }
            }
        }

    }

    private void applyBanners(List<BannerBean> data) {
        mAdapter.setBanners(data);
    }

    /**
     * Both requests go out without waiting, so their responses may arrive in either order.
     */
    private void loadInitialData() {
        loadBanners();
        requestAnchors(true, -1, -1, -1);
    }

    private void loadMoreData(){
        // With no covers there is no cursor, so the action ends here rather than calling
        // getLastCover.
        if (mAdapter == null || !CollectionUtils.isNotEmpty(mAdapter.getCovers())) {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            return;
        }
        CoverBean lastCover = mAdapter.getLastCover();
        requestAnchors(false, lastCover.getCount(), lastCover.getUserId(), lastTimestamp);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener(){

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // A refresh gesture is ignored while one is pending; applyCoverResult clears the
                // flag.
                if(!refreshing){
                    refreshing = true;
                    loadInitialData();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A load-more gesture is ignored while one is pending; applyCoverResult,
                // handleLoginState or loadMoreData's early exit clears the flag.
                if (!loadingMore) {
                    loadingMore = true;
                    loadMoreData();
                }
            }
        });
    }

    public static AnchorListFragment newInstance() {
        return new AnchorListFragment();
    }

    public void scrollToTop(){
        // The field is null before binding and after unbind, so the scroll is skipped then.
        if(mRvAnchorList != null){
            mRvAnchorList.scrollToPosition(0);
        }
    }
}
