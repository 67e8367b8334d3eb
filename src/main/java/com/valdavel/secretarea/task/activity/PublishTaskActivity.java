/*
 * Shows task templates in a pull-to-refresh list that loads more pages, and leads the user from
 * picking a template to publishing a paid task. init wires the refresh layout and adapter and
 * loads the first page. Refresh and load-more both go through loadTemplates, whose results land in
 * onTemplatesLoaded, while the refreshing and loadingMore flags keep one request of each kind in
 * flight. Tapping a template opens the amount dialog, whose listeners call showDiamondCountWarning
 * or showWarningDialog, and confirming leads to insertTask.
 */
package com.valdavel.secretarea.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.CollectionUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.TaskApi;
import com.valdavel.secretarea.bean.TaskTemplateBean;
import com.valdavel.secretarea.event.PublishTaskEvent;
import com.valdavel.secretarea.gift.GiftController;
import com.valdavel.secretarea.task.adapter.TaskTemplateAdapter;

/**
 * 发布任务页面
 */
public class PublishTaskActivity extends BaseActivity {

    @BindView(R.id.rv_template)
    RecyclerView mRvTemplate;

    @BindView(R.id.srfl_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * initRefreshLayout registers the load-more callback before init assigns this, which is why
     * loadNextPage checks it for null.
     */
    private TaskTemplateAdapter templateAdapter;

    /**
     * Set when a load-more request starts and cleared when the request ends, so repeated
     * load-more callbacks send one request at a time.
     */
    private boolean loadingMore = false;

    /**
     * Same one-at-a-time guard for pull-to-refresh, cleared when the request ends.
     */
    private boolean refreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_publish_task);
    }

    @Override
    public void init() {
        initRefreshLayout();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvTemplate.setLayoutManager(layoutManager);
        mRvTemplate.setAdapter(templateAdapter = new TaskTemplateAdapter(this));

        // -1 is the cursor for every full reload, here and in reloadTemplates. Later pages pass
        // the last loaded template's id.
        loadTemplates(-1, true);
        templateAdapter.setOnTemplateClickListener(new TaskTemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(TaskTemplateBean.Template template) {
                showPushTaskDialog(template);
            }
        });
    }

    /**
     * Fetches one page on the io scheduler and handles it on the main thread. maxId is the paging
     * cursor. refresh decides whether the page replaces or extends the list, and which flag and
     * spinner are finished, on success and on fault alike.
     */
    private void loadTemplates(long maxId, boolean refresh) {
        ServiceFactory.getInstance().getService(TaskApi.class)
                .listTaskTemplates(maxId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NetResultObserver(this) {
            @Override
            public void onSuccess(Object data) {
                handleTemplates((TaskTemplateBean) data);
            }

            private void handleTemplates(TaskTemplateBean data) {
                PublishTaskActivity.this.onTemplatesLoaded(data, refresh, true);
            }

            @Override
            public void onFault(NetException e) {
                // Base fault handling runs first. Then the matching flag is cleared and its
                // spinner stopped so the next gesture can start a request.
                super.onFault(e);
                if (refresh) {
                    refreshing = false;
                    mRefreshLayout.finishRefresh();
                } else {
                    loadingMore = false;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });


    }

    /**
     * Only ever called with resetState true. On refresh it clears refreshing and turns load-more
     * on only for a non-empty page, otherwise leaving it unchanged. On load-more it clears
     * loadingMore and turns load-more off for an empty page, which ends paging.
     */
    private void onTemplatesLoaded(TaskTemplateBean data, boolean refresh, boolean resetState) {
        if (refresh) {
            refreshing = false;
            mRefreshLayout.finishRefresh();
            if (data != null && !CollectionUtils.isEmpty(data.getTaskTemplateList())) {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            if (data != null && !CollectionUtils.isEmpty(data.getTaskTemplateList())) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }

        // The adapter changes only for a non-empty page, so an empty refresh keeps the old rows on
        // screen.
        if (resetState && data != null && !CollectionUtils.isEmpty(data.getTaskTemplateList())) {
            if (refresh) {
                templateAdapter.replaceTemplates(data.getTaskTemplateList());
            } else {
                templateAdapter.addTemplates(data.getTaskTemplateList());
            }
        }
    }

    /**
     * Builds the bottom amount dialog. Its close and pay listeners hold this activity and the
     * dialog, and the pay listener also holds the template and reads the input only when clicked.
     */
    private void showPushTaskDialog(TaskTemplateBean.Template template) {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_push_task)
                .setWidthMatchParent()
                .setFromBottom(true)
                .build();

        dialog.setOnClickListener(R.id.iv_close, new CloseDialogClickListener(this, dialog));
        EditText amountInput = (EditText) dialog.findView(R.id.et_diamond_number);
        TextView totalDiamond = (TextView) dialog.findView(R.id.tv_total_diamond);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Copies the typed text unparsed into the total label, or "0" when the field is empty,
            // so "0600" shows as "0600".
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    totalDiamond.setText("0");
                } else {
                    totalDiamond.setText(amountInput.getText().toString());
                }

            }
        });

        dialog.setOnClickListener(R.id.btn_pay, new PayButtonClickListener(this, amountInput, template, dialog));

        dialog.show();
    }

    /**
     * true shows the upper-limit message and false the lower-limit one, matching the 10000000 and
     * 520 checks in PayButtonClickListener. The sure button only dismisses this dialog.
     */
    public void showDiamondCountWarning(boolean max) {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_diamond_amount_warning)
                .build();
        if (max) {
            dialog.setText(R.id.tv_diamond_desc, "发布任务最高设置1000万钻石");
        } else {
            dialog.setText(R.id.tv_diamond_desc, "发布任务最低设置520钻石");
        }

        dialog.setOnClickListener(R.id.tv_sure, new DiamondWarningSureClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Cancel closes only this confirmation. Sure passes payDialog on, so insertTask can close the
     * amount dialog once the request ends.
     */
    public void showWarningDialog(String amount,String title,long templateId,CommonDialog payDialog){
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setLayoutId(R.layout.dialog_upload_task_warning)
                .build();
        dialog.setText(R.id.tv_warning_desc,"确定支付 "+amount+" 钻石，发布“"+title+"”任务吗？");
        dialog.setOnClickListener(R.id.tv_cancel, new WarningCancelClickListener(this, dialog));
        dialog.setOnClickListener(R.id.tv_sure,
                new WarningSureClickListener(this, amount, templateId, payDialog, dialog));
        dialog.show();
    }


    /**
     * Sends the publish request. The progress HUD appears on subscribe and is dismissed on both
     * outcomes, as is payDialog if it is still showing.
     */
    public void insertTask(String amount,long templateId,CommonDialog payDialog){
        ServiceFactory.getInstance().getService(TaskApi.class)
                .insertTask(amount,templateId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showProgress((io.reactivex.disposables.Disposable) o);
                    }

                    private void showProgress(io.reactivex.disposables.Disposable d) throws Exception {
                        PublishTaskActivity.this.getSvProgressHud().showWithStatus("上传任务中...");
                    }
                })
                .subscribe(new NetResultObserver(this) {


                    @Override
                    public void onSuccess(Object data) {
                        handleInsertSuccess((String) data);
                    }

                    private void handleInsertSuccess(String data) {
                        PublishTaskActivity.this.getSvProgressHud().dismiss();
                        // Success is posted on Rx2Bus as a PublishTaskEvent before the success
                        // dialog is shown.
                        Rx2Bus.getInstance().post(new PublishTaskEvent(true));
                        if(payDialog!= null && payDialog.isShowing()){
                            payDialog.dismiss();
                        }

                        PublishTaskActivity.this.showSuccessDialog("发布成功");
                    }

                    @Override
                    public void onFault(NetException e) {
                        PublishTaskActivity.this.getSvProgressHud().dismiss();
                        if(payDialog!= null && payDialog.isShowing()){
                            payDialog.dismiss();
                        }

                        if(TextUtils.equals("1007",e.getCode())){
                            new GiftController(PublishTaskActivity.this,null,-1,-1L).showRechargeWarning("放弃","确定");
                        }
                    }
                });
    }

    /**
     * Uses the last loaded template's id as the cursor for the next page. With no adapter or no
     * templates, it finishes the load-more spinner and clears the flag at once, since no request
     * would do so.
     */
    private void loadNextPage() {
        if (templateAdapter == null || !CollectionUtils.isNotEmpty(templateAdapter.getTemplates())) {
            loadingMore = false;
            mRefreshLayout.finishLoadMore();
            return;
        }

        loadTemplates(
                ((TaskTemplateBean.Template) templateAdapter.getTemplates()
                        .get(templateAdapter.getItemCount() - 1)).getId(), false);
    }

    private void reloadTemplates() {
        loadTemplates(-1, true);
    }

    private void initRefreshLayout() {

        mRefreshLayout.setEnableLoadMore(true);
        // Each callback sends a request only when its own flag is clear, and sets the flag first.
        // onTemplatesLoaded, onFault or the early return in loadNextPage clear it again, so a
        // repeated gesture during a request is ignored.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(!loadingMore){
                    loadingMore = true;
                    loadNextPage();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(!refreshing){
                    refreshing = true;
                    reloadTemplates();
                }

            }
        });
    }


    /**
     * Opens this screen with an explicit intent and no extras.
     */
    public static void startPublishTaskActivity(Context context) {
        context.startActivity(new Intent(context, PublishTaskActivity.class));
    }
}
