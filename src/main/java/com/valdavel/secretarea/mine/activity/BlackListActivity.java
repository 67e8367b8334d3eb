/*
 * Shows the user's blacklist in a pull-to-refresh list with paged loading, and lets each entry be
 * removed. initViews wires the adapter and the refresh layout, then refreshData requests the first
 * page with id -1; pulling down repeats that, while loadMore requests with the last shown entry's
 * id. Both paths go through requestBlackList, whose observer hands the result to onBlackListLoaded
 * on the main thread. There the busy flags are cleared, the indicators finished and the adapter
 * replaced or appended. Removing an entry calls the server first and drops the row locally only on
 * success.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.BlackListBean;
import com.valdavel.secretarea.mine.adapter.BlackListAdapter;
import com.valdavel.secretarea.mine.listener.BlackListRemoveListener;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 黑名单列表
 */
public class BlackListActivity extends BaseActivity {
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_black_list)
    RecyclerView mRvBlackList;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private BlackListAdapter mAdapter;
    /**
     * Set when a load-more request starts and cleared either in loadMore's early exit or in
     * onBlackListLoaded, so a second load-more trigger while one is in flight is ignored.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Same guard for pull-to-refresh; onBlackListLoaded clears it after both success and failure.
     */
    private boolean mIsRefreshing = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_black_list);
    }

    @Override
    public void init() {
        initViews();
    }

    private void initViews() {
        initRefreshLayout();
        mRvBlackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is kept in mAdapter because loadMore reads its last bean, and both
        // onBlackListLoaded and removal write to it.
        mRvBlackList.setAdapter(mAdapter = new BlackListAdapter(this));
        mAdapter.setListener(new BlackListRemoveListener() {
            @Override
            public void onRemove(BlackListBean bean) {
                removeFromBlackList(bean);
            }
        });
        mTvEmpty.setText("暂无数据");
        // The first load calls refreshData directly, without setting mIsRefreshing.
        refreshData();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!mIsLoadingMore) {
                    mIsLoadingMore = true;
                    loadMore();
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                if (!mIsRefreshing) {
                    mIsRefreshing = true;
                    refreshData();
                }
            }
        });
    }

    private void loadMore(){
        // With no adapter or no loaded entries there is no last id to page from, so the flag and
        // the footer indicator are reset here instead of waiting for a response.
        if (mAdapter == null || !CollectionUtils.isNotEmpty(mAdapter.getBeans())) {
            mIsLoadingMore = false;
            mRefreshLayout.finishLoadMore();
        } else {
            // Example: with entries whose ids are 30, 25 and 12 in that order, lastId is 12 and
            // the next request is keyed by 12.
            long lastId = ((BlackListBean) mAdapter.getBeans().get((mAdapter.getBeans().size() - 1))).getId();
            requestBlackList(lastId, false);
        }
    }

    private void refreshData() {
        // -1 is the id sent for a full reload, and refresh=true makes the result replace the
        // adapter's contents.
        requestBlackList(-1, true);
    }

    private void requestBlackList(long id, boolean refresh) {
        // The request runs on the io scheduler and its callbacks on the main thread, so
        // onBlackListLoaded may touch views.
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getBlackList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<BlackListBean>>(this) {
                    @Override
                    public void onSuccess(List<BlackListBean> list) {
                        this.onBlackListLoaded(list);
                    }

                    private void onBlackListLoaded(List<BlackListBean> list) {
                        BlackListActivity.this.onBlackListLoaded(list, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        // Base fault handling runs first; then the loaded path runs with a null
                        // list and success=false, so the flags and indicators are still reset.
                        super.onFault(e);
                        BlackListActivity.this.onBlackListLoaded(null, refresh, false);
                    }
                });
    }

    /**
     * Case table: refresh success with entries replaces the list and re-enables load more;
     * load-more success with entries appends; load-more success with none disables load more;
     * refresh success with none keeps the adapter's old entries but shows the empty view; any
     * failure only resets state.
     */
    private void onBlackListLoaded(List<BlackListBean> list, boolean refresh, boolean success) {
        if (refresh) {
            mIsRefreshing = false;
            mRefreshLayout.finishRefresh();
            // The empty view follows the refresh result list, not the adapter, and is decided
            // before success is checked.
            showEmptyView(CollectionUtils.isEmpty(list));
        } else {
            mIsLoadingMore = false;
            mRefreshLayout.finishLoadMore();
        }

        if (success) {
            if (!CollectionUtils.isNotEmpty(list) || mAdapter == null) {
                // 没有更多数据
                if (!refresh) {
                    // An empty page after a load more marks the end, so the footer stops
                    // triggering until a later refresh with entries turns it back on.
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                mRefreshLayout.setEnableLoadMore(true);
                if (refresh) {
                    mAdapter.setBeans(list);
                } else {
                    mAdapter.addBeans(list);
                }
            }
        }
    }

    private void showEmptyView(boolean isEmpty) {
        ViewUtil.setVisibleFlag(mLlEmptyView, isEmpty);
        ViewUtil.setVisibleFlag(mRvBlackList, !isEmpty);
    }

    /**
     * 移出黑名单
     */
    private void removeFromBlackList(BlackListBean bean) {
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .releaseBlack(bean.getBlackId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .subscribe(new NetResultObserver<String>(BlackListActivity.this) {
                    @Override
                    public void onSuccess(String s) {
                        handleResult(s);
                    }

                    private void handleResult(String s) {
                        getSvProgressHud().dismiss();
                        if (mAdapter != null) {
                            // Only the local row is dropped; the list is not reloaded from the
                            // server.
                            mAdapter.removeBean(bean);
                            if (mAdapter.isEmpty()) {
                                showEmptyView(true);
                            }
                        }
                    }
                });
    }

    /**
     * The unused Disposable parameter and the throws clause let this method serve as the RxJava
     * Consumer passed to doOnSubscribe.
     */
    private void showProgress(Disposable disposable) throws Exception {
        getSvProgressHud().showWithStatus("解除中...");
    }

    public static void startBlackListActivity(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }
}
