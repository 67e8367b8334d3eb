/*
 * Lists the user's own tasks in a pull-to-refresh list and lets the user publish a new one.
 * initData pads the root below the status bar, sets up the refresh layout and the UserTaskAdapter,
 * and requests the first page with id -1. It also subscribes to PublishTaskEvent on the event bus
 * and refreshes when a publish succeeds. Pages come from listMyTask, keyed by the last task's id,
 * and every result passes through handleTaskResult on the main thread. Publishing opens only when
 * the stored phone number matches a pattern; otherwise the bind-phone screen opens.
 */
package com.valdavel.secretarea.task.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.BindPhoneActivity;
import com.valdavel.secretarea.api.TaskApi;
import com.valdavel.secretarea.bean.AnchorHallTaskBean;
import com.valdavel.secretarea.bean.AnchorTaskBean;
import com.valdavel.secretarea.comment.activity.PreviewImageActivity;
import com.valdavel.secretarea.comment.activity.PreviewVideoActivity;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.PublishTaskEvent;
import com.valdavel.secretarea.task.activity.PublishTaskActivity;
import com.valdavel.secretarea.task.adapter.UserTaskAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/***
 *宿友任务
 */

public class UserTaskFragment extends BaseFragment {
    @BindView(R.id.ll_root)
    RelativeLayout mLlRoot;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_task)
    RecyclerView mRvtask;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    private UserTaskAdapter adapter;
    private boolean isLoadingMore = false;// 是否正在上拉加载更多
    private boolean isRefreshing = false;// 是否正在下拉刷新
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // On KITKAT and later, the top padding equals the status bar height, so the content starts
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(mLlRoot.getContext());
            if (mLlRoot != null) {
                mLlRoot.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        initRefreshLayout();
        // Set once here, since this list has a single empty state.
        mTvEmpty.setText("暂无新的任务");
        mRvtask.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        adapter = new UserTaskAdapter(getContext());
        mRvtask.setAdapter((adapter));
        // Tapping a task previews its video or image according to media type; any other media type
        // is ignored.
        adapter.setOnUserTaskClickListener(new UserTaskAdapter.OnUserTaskClickListener() {
            @Override
            public void onTaskClick(AnchorTaskBean anchorTaskBean) {
                if (anchorTaskBean.getMediaType() == IntentKeys.tabTwo) {
                    PreviewVideoActivity.startVideoPreViewActivity(getContext(), anchorTaskBean.getVideo(), anchorTaskBean.getImageWidth(), anchorTaskBean.getImageHeight());
                } else if (anchorTaskBean.getMediaType() == IntentKeys.tabOne) {
                    PreviewImageActivity.startPreviewImageActivity(getContext(), anchorTaskBean.getImage());
                }
            }
        });
        // The first page is loaded as a refresh, so its result replaces the rows and picks between
        // the list and the empty view.
        loadTasks(-1, true);
        subscribeEvents();
    }

    public void subscribeEvents() {
        // Events are observed on the main thread because a refresh ends by updating views. Only
        // events whose isSuccess is true trigger one, and null events are ignored.
        addDisposable(Rx2Bus.getInstance()
                .toObservable(PublishTaskEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleEvent((PublishTaskEvent) obj);
                    }

                    public void handleEvent(PublishTaskEvent publishTaskEvent) throws Exception {
                        if (publishTaskEvent != null && publishTaskEvent.isSuccess()) {
                            // This path does not set isRefreshing, so it sends a request even
                            // while a pull-to-refresh is in flight.
                            refresh();
                        }
                    }
                }));
    }

    private void loadMore() {
        // With no rows there is no last id to page from, so the indicator is closed and the flag
        // is cleared without sending a request.
        if (adapter == null || !CollectionUtils.isNotEmpty(adapter.getTasks())) {
            isLoadingMore = false;
            mRefreshLayout.finishLoadMore();
        } else {
            // The task at getItemCount() - 1 is the paging cursor; for example, with 10 items, the
            // id at index 9 is sent.
            loadTasks(((AnchorTaskBean) adapter.getTasks().get(adapter.getItemCount() - 1)).getId(), false);
        }
    }

    private void refresh() {
        loadTasks(-1, true);
    }

    private void loadTasks(long id, final boolean isRefresh) {
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // views are updated.
        ServiceFactory.getInstance().getService(TaskApi.class)
                .listMyTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(getBaseActivity()) {
                    @Override
                    public void onSuccess(Object data) {
                        onTaskLoaded((AnchorHallTaskBean) data);
                    }

                    public void onTaskLoaded(AnchorHallTaskBean anchorTaskBean) {
                        handleTaskResult(anchorTaskBean, isRefresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // A failure is handled like an empty page, but with updateList false, so
                        // the existing rows stay in the adapter.
                        handleTaskResult(null, isRefresh, false);
                    }
                });
    }

    /**
     * Example: a refresh that returns three tasks clears isRefreshing, hides the empty view,
     * replaces the rows and enables load-more. A load-more that returns nothing disables load-more
     * until the next non-empty page.
     */
    private void handleTaskResult(AnchorHallTaskBean anchorTaskBean, boolean isRefresh, boolean updateList) {
        if (isRefresh) {
            isRefreshing = false;
            mRefreshLayout.finishRefresh();
            if (anchorTaskBean == null || CollectionUtils.isEmpty(anchorTaskBean.getTaskList())) {
                ViewUtil.show(mLlEmptyView);
                ViewUtil.hide(mRvtask);

            } else {
                ViewUtil.hide(mLlEmptyView);
                ViewUtil.show(mRvtask);

            }
        } else {

            isLoadingMore = false;
            mRefreshLayout.finishLoadMore();
            if (anchorTaskBean == null || CollectionUtils.isEmpty(anchorTaskBean.getTaskList())) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
        // Only a successful, non-empty page changes the adapter; this is also the only place that
        // turns load-more back on.
        if (updateList && anchorTaskBean != null && !CollectionUtils.isEmpty(anchorTaskBean.getTaskList())) {
            if (isRefresh) {
                adapter.replaceTasks(anchorTaskBean.getTaskList(), anchorTaskBean.getDiamondIcon());
            } else {
                adapter.addTasks(anchorTaskBean.getTaskList(), anchorTaskBean.getDiamondIcon());
            }
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                getBaseActivity().finish();
                break;
            case R.id.tv_publish:
                // Publishing opens only when the stored phone value is 11 digits, starting with 1
                // and with a second digit from 3 to 9; the page view is tracked in the same case.
                if (ConfigDao.getInstance().getByKey(ConfigKeys.phoneKey).getValue().matches("^1[3456789]\\d{9}$")) {
                    PublishTaskActivity.startPublishTaskActivity(getContext());
                    AnalyticsUtil.trackPageView(getContext(), AnalyticsEvents.mainTaskInsertTask);
                } else {
                    // Launches from ActivityStack's top activity rather than from this fragment's
                    // context.
                    BindPhoneActivity.launch(ActivityStack.getTopActivity());
                }
                break;
        }
    }

    private void initRefreshLayout() {
        // Load-more starts enabled, and handleTaskResult toggles it from then on.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Callbacks that arrive while a load-more is in flight are dropped, so page
                // requests do not overlap.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cleared only in handleTaskResult's refresh branch, so overlapping
                // pull-to-refresh requests are ignored.
                if (!isRefreshing) {
                    isRefreshing = true;
                    refresh();
                }
            }
        });
    }
}
