/*
 * Shows one paged, pull-to-refresh list of tasks, either pending or completed, depending on the
 * int that newInstance stores under IntentKeys.taskKey. initData sets up the refresh layout, the
 * list and the TaskAdapter, then fetches the first page with id -1. Later pages pass the id of the
 * last loaded task, and refreshes pass -1 again. Both network paths, listHallTask for phaseThree
 * and listMyFinishedTasks for phaseTwo, end in handleTaskResult on the main thread.
 * handleTaskResult closes the refresh or load-more indicator, toggles the empty view, and replaces
 * or appends adapter rows.
 */
package com.valdavel.secretarea.task.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseFragment;
import com.valdavel.framework.net.NetConfig;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.TaskApi;
import com.valdavel.secretarea.bean.AnchorHallTaskBean;
import com.valdavel.secretarea.bean.AnchorTaskBean;
import com.valdavel.secretarea.comment.activity.PreviewImageActivity;
import com.valdavel.secretarea.comment.activity.PreviewVideoActivity;
import com.valdavel.secretarea.comment.uploaddialog.UploadCommentsDialogUtils;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.task.adapter.TaskAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskFragment extends BaseFragment {
    @BindView(R.id.rv_task)
    RecyclerView mRvtask;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * Holds IntentKeys.phaseThree or IntentKeys.phaseTwo as passed to newInstance; with any other
     * value, loadTasks sends no request and task clicks do nothing.
     */
    private int taskType;// 任务类型：待完成或已完成
    private TaskAdapter adapter;
    /**
     * Set by onLoadMore, and cleared either in handleTaskResult or in loadMore's no-rows branch.
     */
    private boolean isLoadingMore = false;// 是否正在上拉加载更多,多个网络请求时避免多余的onLoadmore
    /**
     * Cleared only in handleTaskResult's refresh branch, so a pull-to-refresh blocks further
     * refresh callbacks until its request succeeds or fails.
     */
    private boolean isRefreshing = false;// 是否正在下拉刷新,多个网络请求时避免多余的onRefresh

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Relies on creation through newInstance, which is what puts taskKey into the arguments.
        taskType = arguments.getInt(IntentKeys.taskKey);
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        mRvtask.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRvtask.setAdapter(adapter = new TaskAdapter(getContext(), taskType));
        // Loads the first page as a refresh, so the result replaces the rows and decides between
        // the list and the empty view.
        loadTasks(-1, true);
        adapter.setOnTaskClickListener(new TaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(AnchorTaskBean anchorTaskBean) {
                // Pending tasks pass the task id, as a string, to the dialog helper. Completed
                // tasks open a video or image preview chosen by media type, and other media types
                // do nothing.
                if (taskType == IntentKeys.phaseThree) {
                    UploadCommentsDialogUtils.a(getContext(), anchorTaskBean.getId() + "");
                } else if (taskType == IntentKeys.phaseTwo) {
                    if (anchorTaskBean.getMediaType() == IntentKeys.tabTwo) {
                        PreviewVideoActivity.startVideoPreViewActivity(getContext(), anchorTaskBean.getVideo(), anchorTaskBean.getImageWidth(), anchorTaskBean.getImageHeight());
                    } else if (anchorTaskBean.getMediaType() == IntentKeys.tabOne) {
                        PreviewImageActivity.startPreviewImageActivity(getContext(), anchorTaskBean.getImage());
                    }
                }
            }
        });
    }

    public void loadTasks(long id, boolean isRefresh) {
        // The empty text is set after the request starts, but the result is posted to the main
        // thread, so the text is in place before handleTaskResult can show the empty view.
        if (taskType == IntentKeys.phaseThree) {
            loadPendingTasks(id, isRefresh);
            mTvEmpty.setText("暂时没有待完成的任务");
        } else if (taskType == IntentKeys.phaseTwo) {
            loadCompletedTasks(id, isRefresh);
            mTvEmpty.setText("暂时没有已完成的任务");
        }
    }

    /**
     * 获取任务大厅列表 即待完成
     *
     * @param id          任务id
     * @param isRefresh   是否为下拉刷新
     */
    public void loadPendingTasks(long id, final boolean isRefresh) {
        // The request runs on the IO scheduler and delivers its result on the main thread, because
        // handleTaskResult touches views.
        ServiceFactory.getInstance().getService(TaskApi.class)
                .listHallTask(id)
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
                        // A failure takes the same path as an empty page, but with updateList
                        // false, so the adapter rows are kept; on a failed refresh they stay
                        // behind the empty view.
                        handleTaskResult(null, isRefresh, false);
                    }
                });
    }

    /**
     * Example: a load-more that returns an empty list clears isLoadingMore, stops the footer and
     * disables load-more. A later refresh that returns tasks replaces the rows and turns load-more
     * back on.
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
        // Only a successful, non-empty page touches the adapter: a refresh replaces the rows, a
        // load-more appends them, and both pass the page's diamond icon and re-enable load-more.
        if (updateList && anchorTaskBean != null && !CollectionUtils.isEmpty(anchorTaskBean.getTaskList())) {
            if (isRefresh) {
                adapter.replaceTasks(anchorTaskBean.getTaskList(), anchorTaskBean.getDiamondIcon());
            } else {
                adapter.addTasks(anchorTaskBean.getTaskList(), anchorTaskBean.getDiamondIcon());
            }
            mRefreshLayout.setEnableLoadMore(true);
        }

    }

    private void loadMore() {
        // With no rows there is no last id to page from, so the indicator is closed and the flag
        // is cleared without sending a request.
        if (adapter == null || !CollectionUtils.isNotEmpty(adapter.getTasks())) {
            isLoadingMore = false;
            mRefreshLayout.finishLoadMore();
        } else {
            // The task at getItemCount() - 1 supplies the paging id; for example, with 20 items,
            // the id at index 19 is sent.
            loadTasks(((AnchorTaskBean) adapter.getTasks().get(adapter.getItemCount() - 1)).getId(), false);
        }
    }

    private void refresh() {
        loadTasks(-1, true);
    }

    /**
     * 获取已完成的任务
     *
     */
    public void loadCompletedTasks(long id, final boolean isRefresh) {
        // Same flow as loadPendingTasks, against listMyFinishedTasks.
        ServiceFactory.getInstance().getService(TaskApi.class)
                .listMyFinishedTasks(id)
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
                        handleTaskResult(null, isRefresh, false);
                    }
                });
    }

    @OnClick
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_check_rule://查看任务规则
                WebViewActivity.startWebViewActivity(getContext(), NetConfig.taskRuleUrl, "任务规则");
                break;
        }
    }

    private void initRefreshLayout() {
        // Load-more starts enabled. handleTaskResult later turns it off after an empty or failed
        // page, and back on after a non-empty one.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Callbacks that arrive while a load-more is in flight are dropped, so only one
                // page request runs at a time.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    refresh();
                }
            }
        });
    }

    /**
     * Stores taskType in the fragment arguments, where initViews reads it back, including after
     * the fragment is re-created.
     */
    public static TaskFragment newInstance(int taskType) {
        TaskFragment taskFragment = new TaskFragment();
        Bundle arg = new Bundle();
        arg.putInt(IntentKeys.taskKey, taskType);
        taskFragment.setArguments(arg);
        return taskFragment;
    }

}
