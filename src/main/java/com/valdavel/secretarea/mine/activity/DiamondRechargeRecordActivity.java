/*
 * Shows the user's diamond recharge records in a pull-to-refresh list that loads further pages on
 * demand. init sets up the refresh layout and adapter, then fetches the first page. The refresh
 * and load-more callbacks go through requestRecords, which calls listDiamondOrder on an io thread
 * and hands the result to showRecords on the main thread. showRecords switches between the list
 * and an empty view, closes the refresh or load-more animation, and replaces or appends adapter
 * data. Two flags, shared by the listener and showRecords, keep a second refresh or load more from
 * starting while one is running.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.DiamondPackagesApi;
import com.valdavel.secretarea.bean.RechargeRecordBean;
import com.valdavel.secretarea.mine.adapter.RechargeRecordAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 充值记录 页面
 */
public class DiamondRechargeRecordActivity extends BaseActivity {

    @BindView(R.id.rv_recharge_record)
    RecyclerView rvRechargeRecord;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private RechargeRecordAdapter recordAdapter;

    /**
     * These flags stop requests from overlapping. Each is set when a request starts and cleared in
     * showRecords, on success and on failure alike, or at once when no request is made.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_diamond_recharge_record);
    }

    @Override
    public void init() {
        setupRefresh();

        rvRechargeRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordAdapter = new RechargeRecordAdapter(this);
        rvRechargeRecord.setAdapter(recordAdapter);
        // The result is delivered on the main thread after init returns, so the empty text is set
        // before any result can show the empty view.
        refreshRecords();
        mTvEmpty.setText("暂无记录");
    }

    /**
     * refresh decides whether the adapter data is replaced or appended to. lastRecordId is handed
     * to listDiamondOrder as the paging cursor.
     */
    private void requestRecords(long lastRecordId, boolean refresh) {
        // The network call runs on an io thread and its result arrives on the main thread, because
        // showRecords touches views and the adapter.
        ServiceFactory.getInstance().getService(DiamondPackagesApi.class)
                .listDiamondOrder(lastRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Object>() {
                    // shows the loading indicator once subscribed
                    @Override
                    public void accept(Object disposable) throws Exception {
                        getSvProgressHud().showWithStatus("加载中...");
                    }
                })
                .subscribe(new NetResultObserver<List<RechargeRecordBean>>(this) {
                    @Override
                    public void onSuccess(List<RechargeRecordBean> list) {
                        getSvProgressHud().dismiss();
                        showRecords(list, refresh, true);
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                        // A failure is handled like an empty page. On refresh, the empty view
                        // replaces the list even if older records are loaded. On load more,
                        // further paging is turned off. The adapter data is left unchanged.
                        showRecords(null, refresh, false);
                    }
                });
    }


    private void showRecords(List<RechargeRecordBean> list, boolean refresh, boolean result) {
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            // A refresh that returns null or no records shows the empty view. One that returns
            // records turns load more back on, which an earlier empty page may have turned off.
            if (CollectionUtils.isEmpty(list)) {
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
            // An empty next page means no further records, so load more stays off until a refresh
            // that returns records turns it back on.
            if (CollectionUtils.isEmpty(list)) {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
        // When result is false the adapter is not touched, even if list is non-null.
        if (result && !CollectionUtils.isEmpty(list)) {
            if (refresh) {
                recordAdapter.setData(list);
            } else {
                recordAdapter.addData(list);
            }
        }
    }

    private void refreshRecords() {
        // -1 asks for the first page, and refresh true makes the result replace all adapter data.
        requestRecords(-1, true);
    }

    private void loadMore() {
        // With no records there is no cursor, so the load-more animation is closed and the flag
        // cleared at once, without a request.
        if (recordAdapter == null || !CollectionUtils.isNotEmpty(recordAdapter.getRecords())) {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            return;
        }
        // The id of the last shown record is the paging cursor. For example, with 20 records
        // lastIndex is 19 and the 20th record's id is sent.
        int lastIndex = recordAdapter.getItemCount() - 1;
        requestRecords(recordAdapter.getRecords().get(lastIndex).getId(), false);
    }


    private void setupRefresh() {
        mRefreshLayout.setEnableLoadMore(true);
        // Each callback runs only while its own flag is clear, so repeated gestures during a
        // request are ignored. Because the flags are separate, a refresh and a load more can still
        // run at the same time.
        mRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            // called when more records are requested
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!loadingMore) {
                    loadingMore = true;
                    loadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!refreshing) {
                    refreshing = true;
                    refreshRecords();
                }
            }
        });
    }

    /**
     * Opens the screen with no extras; the first page is fetched in init.
     */
    public static void startRechargeRecordActivity(Context context) {
        Intent intent = new Intent(context, DiamondRechargeRecordActivity.class);
        context.startActivity(intent);
    }

}
