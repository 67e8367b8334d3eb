/*
 * Shows a paged list of income records, filterable by type and by year and month, with
 * pull-to-refresh and load-more. Filter picks, month picks and refreshes all reset to page one
 * through reloadFirstPage, while load-more reuses the current pageIndex. Every request goes
 * through requestIncomingList, whose reply goes to showIncomingData, which fills or appends the
 * adapter and advances pageIndex. The reloads counter, captured per request, keeps a late reply
 * from an older query out of the current list. The two busy flags stop the refresh layout from
 * stacking duplicate requests.
 */
package com.valdavel.secretarea.financial.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.GiftSendApi;
import com.valdavel.secretarea.bean.IncomingBean;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.financial.popwindow.FilterPopWindow;
import com.valdavel.secretarea.financial.popwindow.OnFilterSelectedListener;
import com.valdavel.secretarea.financial.adapter.IncomingRecordAdapter;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.aspect.WheelViewDialogUtil;
import com.valdavel.secretarea.widget.aspect.YearMonthPickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class IncomingDetailActivity extends BaseActivity {

    @BindView(R.id.iv_edit_back)
    ImageView                 mIvBack;
    @BindView(R.id.rl_title)
    RelativeLayout            mRlTitle;
    @BindView(R.id.tv_filter)
    TextView                  mTvFilter;
    @BindView(R.id.iv_filter_under)
    ImageView                 mIvFilterUnder;
    @BindView(R.id.ll_selected)
    LinearLayout              mLlSelected;
    @BindView(R.id.tv_month)
    TextView                  mTvDate;
    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout        mRefreshLayout;
    @BindView(R.id.rv_incoming)
    RecyclerView              mRvIncoming;
    @BindView(R.id.ll_empty_view)
    LinearLayout              mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView                  mTvEmpty;
    @BindView(R.id.rl_date)
    RelativeLayout            mRlDate;

    /**
     * Created in init before the first request, though showIncomingData still checks it for null.
     */
    private IncomingRecordAdapter     recordAdapter;
    private boolean                                    isLoadingMore = false;
    private boolean                                    isRefreshing  = false;
    /**
     * Number of items asked for per page, sent with every request.
     */
    private int                                        pageSize      = 20;
    /**
     * One-based page to request next. It moves forward only after a non-empty page is shown, so a
     * failed or empty reply leaves it unchanged.
     */
    private int                                        pageIndex     = 1;
    /**
     * Counts the reloads; a reply to a request made before the latest one is stale.
     */
    private int                                        reloads       = 0;
    /**
     * Type filter sent with each request; it is null when the first filter level is chosen.
     */
    private String                                     filterType    = null;
    private FilterPopWindow                            filterPopup;
    /**
     * Created once and handed to the popup when the popup is first built.
     */
    private IncomingDetailActivity.FilterSelectListener filterListener
                                                                     = new FilterSelectListener( this );
    /**
     * Year and month picked by the user, as decimal strings. Both stay null until a pick, so
     * requests go without a date until then.
     */
    private String                                     year          = null;
    private String                                     month         = null;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_incoming_detail);
    }

    @Override
    public void init() {
        initRefreshLayout();
        mRvIncoming.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
        // The adapter must exist before reloadFirstPage runs, because the reply writes into it.
        mRvIncoming.setAdapter( recordAdapter = new IncomingRecordAdapter( this ) );
        mTvEmpty.setText( "暂无当前月份收入数据" );
        reloadFirstPage();
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        // Sends the current pageIndex unchanged, since showIncomingData has already moved it past
        // the last page shown.
        requestIncomingList( filterType, year, month );
    }

    /**
     * 重新加载第一页数据
     */
    private void reloadFirstPage() {
        // Resetting the page and bumping reloads together marks any reply still in flight as
        // stale. For example, with pageIndex 3 and reloads 1, a reload sets pageIndex to 1 and
        // reloads to 2. A page-3 reply that then arrives carries 1 and is dropped.
        pageIndex = 1;
        reloads++;
        requestIncomingList( filterType, year, month );
    }

    /**
     * Reloads and load-more both go through here. The page sent is whatever pageIndex holds at
     * call time. A stale reply, e.g. a next page asked for before the filter changed, is not shown
     * and only ends the load-more; a failure ends both spinners.
     */
    private void requestIncomingList(String transType, String year, String month) {
        // Captured now so the reply can compare it with the counter as it stands when the reply
        // arrives.
        final int reload = reloads;
        // The arguments go in the order type, month, year, page, size, so month comes before year
        // in this call. The request runs on the io scheduler and the reply comes on the main
        // thread.
        ServiceFactory.getInstance().getService( GiftSendApi.class ).
                receiveListDetail( transType, month, year, pageIndex, pageSize ).
                subscribeOn( Schedulers.io() ).
                observeOn( AndroidSchedulers.mainThread() ).
                subscribe( new NetResultObserver<IncomingBean>( this ) {
                    @Override
                    public void onSuccess(IncomingBean incomingBean) {
                        if (reload != reloads) {
                            isLoadingMore = false;
                            mRefreshLayout.finishLoadMore();
                            return;
                        }
                        showIncomingData( incomingBean );
                    }

                    @Override
                    public void onFault(NetException exception) {
                        // Resets both flags and stops both spinners, whichever kind of request
                        // failed. pageIndex is left as it was, so the next try asks for the same
                        // page.
                        super.onFault( exception );
                        isRefreshing = false;
                        isLoadingMore = false;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                } );
    }

    /**
     * 更新年月页面显示
     */
    private void showDataMonth(String year, String month) {
        // When both parts are empty no date was set, and the label reads 本月. Otherwise the label
        // is the formatYear result followed by the month number and 月.
        if (StringUtils.isEmpty( year ) && StringUtils.isEmpty( month )) {
            mTvDate.setText( "本月" );
        } else {
            mTvDate.setText( DateUtils.formatYear( year, "" ) + month + "月" );
        }
    }

    /**
     * 显示收入数据
     */
    private void showIncomingData(IncomingBean incomingBean) {
        // The label follows the year and month in the response, not the values that were picked.
        // A null response leaves the label as it was.
        if (incomingBean != null) showDataMonth( incomingBean.getYear(), incomingBean.getMonth() );
        // pageIndex still equals the page that was requested, because it only advances further
        // down. A value of 1 here therefore means this reply is a first page.
        if (pageIndex == 1) {
            isRefreshing = false;
            mRefreshLayout.finishRefresh();
            // A first page that is null or has no items swaps the list for the empty view, and any
            // items bring the list back.
            if (incomingBean == null || CollectionUtils.isEmpty( incomingBean.getGiftOrderDetailList() )) {
                ViewUtil.hide( mRefreshLayout );
                ViewUtil.show( mLlEmptyView );
            } else {
                ViewUtil.show( mRefreshLayout );
                ViewUtil.hide( mLlEmptyView );
            }
        } else {
            // A later page, even an empty one, only ends the load-more spinner and never shows the
            // empty view.
            isLoadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
        // A non-empty page turns load-more back on and advances pageIndex. An empty page turns
        // load-more off and leaves pageIndex as it is, so only a reload that returns items turns
        // load-more on again. For example, two full pages of 20 leave pageIndex at 3, and an empty
        // third page then stops further load-more.
        if (incomingBean != null && recordAdapter != null) {
            if (CollectionUtils.isNotEmpty( incomingBean.getGiftOrderDetailList() )) {
                mRefreshLayout.setEnableLoadMore( true );
                // A first page replaces the adapter's rows, dropping those of the previous query,
                // while later pages append to them.
                if (pageIndex == 1) {
                    recordAdapter.replaceIncomings( incomingBean.getGiftOrderDetailList() );
                } else {
                    recordAdapter.appendIncomings( incomingBean.getGiftOrderDetailList() );
                }
                pageIndex++;
            } else {
                mRefreshLayout.setEnableLoadMore( false );
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Load-more starts enabled, and each reply in showIncomingData then switches it on or off.
        mRefreshLayout.setEnableLoadMore( true );
        mRefreshLayout.setOnRefreshLoadMoreListener( new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The flags stop a second request of the same kind while one is outstanding. They
                // are reset when a reply or a failure comes back.
                if (!isRefreshing) {
                    isRefreshing = true;
                    reloadFirstPage();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadNextPage();
                }
            }
        } );
    }

    /**
     * This is a non-static inner class, so it writes the activity's filterType directly.
     */
    public class FilterSelectListener implements OnFilterSelectedListener {

        private WeakReference<IncomingDetailActivity> activityRef;

        public FilterSelectListener(IncomingDetailActivity activity) {
            activityRef = new WeakReference<>( activity );
        }

        /**
         * 收入筛选器点击事件处理
         *
         * @param level 筛选级别
         */
        @Override
        public void onFilterSelected(int level) {
            // Maps the chosen level to the type filter: level one clears it, and levels two and
            // three set fixed codes. Any other level leaves filterType unchanged, but the list
            // still reloads.
            if (level == IntentKeys.levelOne) {
                filterType = null;
            } else if (level == IntentKeys.levelTwo) {
                filterType = "12";
            } else if (level == IntentKeys.levelThree) {
                filterType = "34";
            }
            reloadFirstPage();
        }
    }

    /**
     * 显示月份选项
     */
    private void showMonthPicker() {
        WheelViewDialogUtil.showYearMonthDialog( this, new YearMonthPickListener() {
            @Override
            public void onYearMonthPicked(int year, int month) {
                // The picked numbers are kept as decimal strings, so month 3 becomes "3". They are
                // reused by every later request until another pick.
                IncomingDetailActivity.this.month = month + "";
                IncomingDetailActivity.this.year = year + "";
                reloadFirstPage();
            }
        } );
    }

    /**
     * 显示筛选选项
     */
    private void showFilterPopup() {
        // The popup is built once and reused, so the listener is attached only when it is first
        // shown.
        if (filterPopup == null) {
            filterPopup = FilterPopWindow.create( this );
            filterPopup.setFilterListener( filterListener );
        }
        // Drops down under the title bar with no offset.
        filterPopup.showAsDropDown( mRlTitle, 0, 0 );
    }

    @OnClick({R.id.iv_edit_back, R.id.ll_selected, R.id.tv_month})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
            case R.id.ll_selected:
                showFilterPopup();
                break;
            case R.id.tv_month:
                showMonthPicker();
                break;
        }
    }

    /**
     * 打开收入明细页面
     *
     * @param context 当前Activity
     */
    public static void startIncomingDetailActivity(Context context) {
        Intent intent = new Intent( context, IncomingDetailActivity.class );
        context.startActivity( intent );
    }
}
