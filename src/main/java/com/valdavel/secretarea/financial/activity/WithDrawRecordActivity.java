/*
 * Shows the withdrawal records for one month, with no paging. init asks for the current period by
 * passing a null year and month, and picking a year and month in the wheel dialog repeats the
 * request with those values. Each request shows a progress hud when it subscribes. Its reply sets
 * the month label and either fills the adapter or shows the empty view.
 */
package com.valdavel.secretarea.financial.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.WithDrawRecordApi;
import com.valdavel.secretarea.bean.ExtraRecordBean;
import com.valdavel.secretarea.financial.adapter.WithDrawRecordAdapter;
import com.valdavel.secretarea.utils.DateUtils;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.aspect.WheelViewDialogUtil;
import com.valdavel.secretarea.widget.aspect.YearMonthPickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WithDrawRecordActivity extends BaseActivity {

    @BindView(R.id.tv_month)
    TextView     mTvMonth;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.tv_empty)
    TextView     mTvEmpty;
    @BindView(R.id.rv_withdraw_record)
    RecyclerView mRvWithdrawRecord;

    private WithDrawRecordAdapter recordAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_with_draw_record);
    }

    @Override
    public void init() {
        mRvWithdrawRecord.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
        // The adapter is set before the first request so that the reply has somewhere to go.
        mRvWithdrawRecord.setAdapter( recordAdapter = new WithDrawRecordAdapter( this ) );

        // The null year and month are passed as they are, and showRecords then labels them 本月. The
        // empty text is set after this call but still before any reply, because replies are posted
        // to the main thread and arrive after init returns.
        requestRecords( null, null );
        mTvEmpty.setText( "暂无当前月份提现记录" );
    }

    private void requestRecords(String year, String month) {
        // Runs on the io scheduler and delivers on the main thread. The hud is shown when the
        // subscription starts and dismissed in onSuccess.
        ServiceFactory.getInstance().getService( WithDrawRecordApi.class ).
                extractMoneyRecord( year, month ).
                subscribeOn( Schedulers.io() ).
                observeOn( AndroidSchedulers.mainThread() ).
                doOnSubscribe( new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("加载中...");
                    }
                } ).
                subscribe( new NetResultObserver<List<ExtraRecordBean>>( this ) {
                    @Override
                    public void onSuccess(List<ExtraRecordBean> incomingBeans) {
                        getSvProgressHud().dismissImmediately();
                        // The label uses the year and month this call requested, not anything from
                        // the reply.
                        showRecords( incomingBeans, year, month );
                    }
                } );
    }

    private void showRecords(List<ExtraRecordBean> incomingBeans, String year, String month) {
        // When both are empty this is the initial request, shown as 本月. Otherwise the label joins
        // the formatYear result, the month number and 月.
        if (StringUtils.isEmpty( year ) && StringUtils.isEmpty( month )) {
            mTvMonth.setText( "本月" );
        } else {
            mTvMonth.setText( DateUtils.formatYear( year, "" ) + month + "月" );
        }

        // A null or empty list shows the empty view and leaves the adapter's earlier rows in place
        // behind it. Only a non-empty list replaces those rows.
        if (CollectionUtils.isNotEmpty( incomingBeans )) {
            ViewUtil.show( mRvWithdrawRecord );
            ViewUtil.hide( mLlEmptyView );
            if (recordAdapter != null) {
                recordAdapter.setRecords( incomingBeans );
            }
        } else {
            ViewUtil.show( mLlEmptyView );
            ViewUtil.hide( mRvWithdrawRecord );
        }
    }

    @OnClick({R.id.tv_month})
    void click(View view) {
        if (view.getId() == R.id.tv_month) {
            showMonthPicker();
        }
    }

    private void showMonthPicker() {
        WheelViewDialogUtil.showYearMonthDialog( this, new YearMonthPickListener() {

            @Override
            public void onYearMonthPicked(int year, int month) {
                // Each pick sends a fresh request; month 3, for example, is sent as "3".
                requestRecords( year + "", month + "" );
            }
        } );
    }

    /**
     * 启动提现记录页面
     *
     * @param context 当前Activity
     */
    public static void startWithDrawRecordActivity(Context context) {
        // Starts the screen with no extras.
        Intent intent = new Intent( context, WithDrawRecordActivity.class );
        context.startActivity( intent );
    }
}
