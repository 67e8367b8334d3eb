/*
 * Lets the user type a report reason and send it to the server. startReportActivity passes the
 * reported id in the intent, and init reads it back. init also keeps the commit button enabled
 * only while the text has non-blank content. Tapping commit trims the text and sends a non-empty
 * reason to ReportApi.saveReport on an IO thread, with the result handled on the main thread. On
 * success the input is cleared, the HUD dismissed, a toast shown and the screen closed; failures
 * go to NetResultObserver's default handling.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.ReportApi;
import com.valdavel.secretarea.config.IntentKeys;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 举报界面
 */
public class ReportActivity extends BaseActivity {

    @BindView(R.id.et_report_content)
    EditText mContent;

    @BindView(R.id.tv_report_commit)
    TextView mTvCommit;

    /**
     * Id of the reported party, taken from the intent. It is null when the extra is absent, and
     * then sendReport uses the current user's id instead.
     */
    private String targetId;

    public static void startReportActivity(Context context, String id) {
        Intent intent = new Intent(context, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.reportId, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    public void init() {
        targetId = getIntent().getStringExtra(IntentKeys.reportId);

        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This check runs again after every edit. For example, "abc" enables commit, while ""
            // or "   " disables it because trim() leaves nothing. The check on the trimmed text is
            // the one that rejects whitespace-only input.
            @Override
            public void afterTextChanged(Editable s) {
                String content = mContent.getText().toString();
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                    mTvCommit.setEnabled(true);
                } else {
                    mTvCommit.setEnabled(false);
                }
            }
        });
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report_commit:
                commitReport();
                break;
        }
    }

    /**
     * The text is trimmed again before sending, so the submitted reason has no leading or trailing
     * spaces. A blank text that still reaches this method shows a toast instead of sending a
     * request.
     */
    private void commitReport() {
        String content = mContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            sendReport(content);
        } else {
            ToastUtil.showLongToastDefault("原因不能为空!");
        }
    }

    private void sendReport(String reason) {
        // The arguments are the reporter's id, the reason and the target. With no targetId the
        // reporter's own id is also sent as the target; for example, targetId null and user id
        // "42" give saveReport("42", reason, "42").
        ServiceFactory.getInstance().getService(ReportApi.class)
                .saveReport(DeviceInfo.getUserId(), reason, TextUtils.isEmpty(targetId) ? DeviceInfo.getUserId() : targetId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>(){
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(disposable);
                    }

                    private void showLoading(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("提交中...");
                    }
                })
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String reportId) {
                        onReportSuccess(reportId);
                    }

                    // Clears the input and then closes the screen. The HUD is dismissed only when
                    // isShowing reports it is still visible.
                    private void onReportSuccess(String reportId) {
                        mContent.setText("");
                        if (getSvProgressHud().isShowing()) {
                            getSvProgressHud().dismiss();
                        }
                        ToastUtil.showLongToastDefault("举报成功!");
                        finish();
                    }

                    @Override
                    public void onFault(NetException e) {
                        super.onFault(e);
                    }
                });
    }
}
