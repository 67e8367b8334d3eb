/*
 * Lists the records of visits to the current user. They are fetched from VisitApi once when the
 * screen opens and again on each pull-to-refresh. setupViews sets up the refresh layout, the
 * RecyclerView and its adapter before the first request, so a result has somewhere to go. Both
 * success and failure end in showInterviews, which finishes a pending refresh and shows either the
 * list or the empty view. The refreshing flag, shared by the refresh listener and showInterviews,
 * lets only one refresh request be pending at a time.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.VisitApi;
import com.valdavel.secretarea.bean.VisitRecordBean;
import com.valdavel.secretarea.mine.adapter.UserInterviewAdapter;
import com.valdavel.secretarea.widget.CommonTitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 访问记录页
 */
public class UserInterviewActivity extends BaseActivity {
    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;

    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_interview)
    RecyclerView mRvInterView;

    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Created once in setupViews. showInterviews hands it each non-empty result.
     */
    private UserInterviewAdapter interviewAdapter;
    /**
     * True from a pull-to-refresh until that request's result or failure reaches showInterviews.
     * While it is true, further pulls are ignored.
     */
    private boolean refreshing = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_interview);
    }

    @Override
    public void init() {
        setupViews();
    }

    private void setupViews() {
        setupRefresh();
        mRvInterView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvInterView.setAdapter(interviewAdapter = new UserInterviewAdapter(this));
        // The first load passes false, so its response neither finishes a refresh nor touches the
        // refreshing flag.
        requestInterviews(false);
    }

    private void requestInterviews(boolean refresh) {
        //请求数据
        fetchInterviews(refresh);
    }

    private void setupRefresh() {
        // Only pull-down refresh is used, and each request fetches the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull while a refresh request is pending returns here without sending another
                // request.
                if (refreshing) {
                    return;
                }
                refreshing = true;
                //请求数据
                requestInterviews(true);
            }
        });
    }

    /**
     * refresh is final so the anonymous observer can pass it on to showInterviews. That is how a
     * refresh response is told apart from the initial load.
     */
    private void fetchInterviews(final boolean refresh) {
        ServiceFactory.getInstance().getService(VisitApi.class)
                .getTargetVisitList(DeviceInfo.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<List<VisitRecordBean>>(this) {
                    @Override
                    public void onSuccess(List<VisitRecordBean> list) {
                        onListLoaded(list);
                    }

                    private void onListLoaded(List<VisitRecordBean> list) {
                        showInterviews(refresh, list);
                    }

                    // After the default error handling, null is passed on, for a network error and
                    // for a failure code alike. That shows the empty view and still ends a refresh.
                    @Override
                    public void onFault(com.valdavel.framework.net.exception.NetException e) {
                        super.onFault(e);
                        showInterviews(refresh, null);
                    }
                });
    }

    /**
     * Every response path calls this, so the refresh indicator and flag are reset even after a
     * failure. Example: an empty list or null hides the RecyclerView and shows mLlEmptyView, and
     * the adapter keeps its old records. A list of three records is handed to the adapter and
     * shown, and the empty view is hidden.
     */
    private void showInterviews(final boolean refresh, List<VisitRecordBean> list) {
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
        }
        if (CollectionUtils.isNotEmpty(list)) {
            ViewUtil.show(mRvInterView);
            ViewUtil.hide(mLlEmptyView);
            interviewAdapter.setRecords(list);
        } else {
            ViewUtil.hide(mRvInterView);
            ViewUtil.show(mLlEmptyView);
        }
    }

    public static void startUserInterViewActivity(Context context) {
        context.startActivity(new Intent(context, UserInterviewActivity.class));
    }
}
