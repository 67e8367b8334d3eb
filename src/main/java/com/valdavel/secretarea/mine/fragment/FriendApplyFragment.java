/*
 * Shows a paged list of friend applications in a RecyclerView, with pull-to-refresh and load-more.
 * The mode argument picks between the history list (IntentKeys.typeTwo) and the pending list, and
 * it also picks the empty-state text. Each page is requested with the id of the last loaded row,
 * or -1 for the first page, and every result or failure goes through updateList, which ends the
 * spinner and switches between the list and the empty view. Agreeing or rejecting sends a confirm
 * request, and on success the row is removed and a FriendApplyEvent is posted. In history mode the
 * fragment listens for that event and reloads the next time it becomes visible.
 */
package com.valdavel.secretarea.mine.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.ChatFriendListRequest;
import com.valdavel.secretarea.bean.FriendApplyBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.mine.adapter.FriendApplyAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.event.FriendApplyEvent;

import java.util.List;

/**
 * 如果mode == IntentKeys.typeTwo,则展示所有的记录，否则只展示未处理的记录
 * 申请好友列表
 */

public class FriendApplyFragment extends BaseFragment {

    @BindView(R.id.rv_friend_apply)
    RecyclerView rvFriendApply;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    private FriendApplyAdapter adapter;
    /**
     * Read from the arguments in initViews; it decides both the endpoint and the empty text.
     */
    private int mode;
    /**
     * Together with refreshing, this blocks a second request of the same kind while one is in
     * flight. Both flags are cleared in updateList, and loadingMore also in loadMore when there is
     * nothing to page from.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;
    /**
     * Set by a FriendApplyEvent and cleared once the reload has been started, so several events
     * before the fragment becomes visible lead to only one reload.
     */
    private boolean needRefresh = false;
    private Disposable applyEventDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend_apply;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Defaults to 3 when the key is absent. getArguments() must not be null, and newInstance
        // makes sure of that.
        mode = getArguments().getInt(IntentKeys.keySecondary, 3);
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        rvFriendApply.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created before the first load, because updateList writes results into it.
        rvFriendApply.setAdapter(adapter = new FriendApplyAdapter(getContext(), mode));
        loadFirstPage();
        adapter.setListener(new FriendApplyAdapter.OnApplyActionListener() {
            @Override
            public void onReject(FriendApplyBean data) {
                handleApply(false, data);
            }

            @Override
            public void onAgree(FriendApplyBean data) {
                handleApply(true, data);
            }
        });
        // Only history mode subscribes, so applyEventDisposable stays null in the other mode.
        subscribeApplyEvent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The reload waits until the fragment is visible to the user, and the flag is then reset
        // so that the same event does not reload it again.
        if (getUserVisibleHint() && needRefresh) {
            loadFirstPage();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        if (applyEventDisposable != null) {
            // Disposing ends the bus subscription, so no event can touch the fragment after it is
            // destroyed.
            applyEventDisposable.dispose();
            applyEventDisposable = null;
        }
        super.onDestroy();
    }

    private void subscribeApplyEvent() {
        if (mode == IntentKeys.typeTwo) {
            applyEventDisposable = Rx2Bus.getInstance().toObservable(FriendApplyEvent.class)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FriendApplyEvent>() {
                        @Override
                        public void accept(FriendApplyEvent friendApplyEvent) throws Exception {
                            // This only marks the list as stale, and setUserVisibleHint does the
                            // reload later.
                            needRefresh=true;
                        }
                    });
        }
    }

    public void handleApply(boolean agree, FriendApplyBean data) {
        // The decision is sent as 1 for agree and 2 for reject.
        ServiceFactory.getInstance().getService(ChatFriendListRequest.class)
                .confirm(data.getId(), agree ? 1 : 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new NetResultObserver<String>(getBaseActivity()) {
                    @Override
                    public void onSuccess(String result) {
                        // The row is removed only after the server accepts; on a fault it stays in
                        // the list.
                        removeApply(data);
                    }

                    @Override
                    public void onFault(NetException exception) {
                        super.onFault(exception);
                    }
                });
    }

    public void removeApply(FriendApplyBean data){
        if (adapter!=null&&CollectionUtils.isNotEmpty(adapter.getItems())){
            // The position comes from indexOf, so it depends on how FriendApplyBean defines
            // equality.
            int position = adapter.getItems().indexOf(data);
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
            //更新列表
            Rx2Bus.getInstance().post(new FriendApplyEvent());
            // When the last row is removed, the empty view takes the list's place.
            if (CollectionUtils.isEmpty(adapter.getItems())){
                ViewUtil.show(mLlEmptyView);
                ViewUtil.hide(mRefreshLayout);
            }
        }
    }

    public void loadPage(long lastId, boolean isRefresh) {
        // The empty text is set again on every load, to match the chosen mode.
        if (mode == IntentKeys.typeTwo) {
            loadHistory(lastId, isRefresh);
            mTvEmpty.setText("暂无历史申请记录");
        } else {
            loadApplies(lastId, isRefresh);
            mTvEmpty.setText("暂无好友申请记录");
        }
    }

    private void loadFirstPage() {
        // -1 stands for the first page, and refresh=true makes the result replace the adapter's
        // items.
        loadPage(-1, true);
    }

    private void loadMore() {
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getItems())) {
            // The id of the last row is the cursor: with rows whose ids are 30, 25 and 21, the
            // next request passes 21.
            long lastItemId = adapter.getItems().get(adapter.getItemCount() - 1).getId();
            loadPage(lastItemId, false);
        } else {
            // With nothing loaded there is no cursor, so the flag is reset and the spinner stopped
            // without a request.
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }

    private void loadHistory(long lastId, final boolean isRefresh) {
        ServiceFactory.getInstance().getService(ChatFriendListRequest.class)
                .getHistoryList(lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<FriendApplyBean>>() {
                    @Override
                    public void onSuccess(List<FriendApplyBean> result) {
                        updateList(result, isRefresh, true);
                    }

                    @Override
                    public void onFault(NetException exception) {
                        super.onFault(exception);
                        // A fault still calls updateList, with null, so the refresh or load-more
                        // spinner always stops.
                        updateList(null, isRefresh, false);
                    }
                });
    }

    private void loadApplies(long lastId, final boolean isRefresh) {
        ServiceFactory.getInstance().getService(ChatFriendListRequest.class)
                .getVaildList(lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<FriendApplyBean>>(getBaseActivity()) {
                    @Override
                    public void onSuccess(List<FriendApplyBean> result) {
                        updateList(result, isRefresh, true);
                    }

                    @Override
                    public void onFault(NetException exception) {
                        super.onFault(exception);
                        // As in loadHistory, a failure goes through updateList with null data so
                        // that the spinner and flags are reset.
                        updateList(null, isRefresh, false);
                    }
                });
    }

    /**
     * On refresh, an empty or null result shows the empty view and hides the list; otherwise the
     * list is shown and load-more is turned on again, since an earlier last page may have turned
     * it off. On load-more, an empty page turns load-more off as the end of the list. Items change
     * only on success with data, so a failed refresh keeps the old rows but hides them behind the
     * empty view.
     */
    private void updateList(List<FriendApplyBean> data, boolean refresh, boolean success) {
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            if (CollectionUtils.isEmpty(data)) {
                ViewUtil.show(mLlEmptyView);
                ViewUtil.hide(mRefreshLayout);
            } else {
                ViewUtil.hide(mLlEmptyView);
                ViewUtil.show(mRefreshLayout);
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            if (CollectionUtils.isEmpty(data)) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
        if (success && !CollectionUtils.isEmpty(data)) {
            if (refresh) {
                adapter.setData(data);
            } else {
                adapter.addData(data);
            }
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The guard drops repeated load-more callbacks while a page is still being
                // fetched.
                if (!loadingMore) {
                    loadingMore = true;
                    loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // In the same way, a pull is ignored while an earlier refresh is still running.
                if (!refreshing) {
                    refreshing = true;
                    loadFirstPage();
                }
            }
        });
    }

    /**
     * The mode is stored under keySecondary, the key that initViews reads back.
     */
    public static FriendApplyFragment newInstance(int mode) {
        FriendApplyFragment fragment = new FriendApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntentKeys.keySecondary, mode);
        fragment.setArguments(bundle);
        return fragment;
    }
}
