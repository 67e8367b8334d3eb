/*
 * Shows and saves the current user's bank card. On every resume it fetches bank info for
 * `DeviceInfo.getUserId()` and fills the bank name, branch and card number views. When the fetched
 * bind flag is 1, the inputs are locked, the bank-picker row is disabled and the withdraw row is
 * hidden. In that case the title's right text is shown and opens the change-bank screen. Any other
 * flag value leaves everything editable. One shared text watcher enables the next button only
 * while all three fields hold non-blank text. Next checks the card length, posts the three trimmed
 * values, and on success opens the bind-success screen and finishes.
 */
package com.valdavel.secretarea.financial.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.BankBean;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.aspect.StringPickListener;
import com.valdavel.secretarea.widget.aspect.WheelViewDialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    @BindView(R.id.rl_withdraw)
    RelativeLayout mRlWithdraw;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.ll_card_account_open)
    LinearLayout mLlCardAccountOpen;
    @BindView(R.id.et_bank_branch)
    EditText mEtBankBranch;
    @BindView(R.id.et_bank_card)
    EditText mEtBankCard;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bank_card);
    }

    @Override
    public void init() {
        // The right title text stays hidden until `showBankInfo` sees a bind flag of 1 and shows
        // it.
        mCtlTitle.getmTvRight().setVisibility(View.GONE);

        bindWatchers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity resumes, including when it returns from a screen it
        // opened, so the views track the server state.
        loadBankInfo();
    }

    private void loadBankInfo() {
        // The request runs on the io scheduler and results arrive on the main thread.
        // `doOnSubscribe` shows the progress HUD before the request is sent. Only `onSuccess`
        // dismisses the HUD here.
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getBankInfo(DeviceInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("加载中");
                    }
                })
                .subscribe(new NetResultObserver<BankBean>(this) {
                    @Override
                    public void onSuccess(BankBean bankBean) {
                        getSvProgressHud().dismissImmediately();
                        showBankInfo(bankBean);
                    }
                });
    }

    private void showBankInfo(BankBean bankInfo) {
        // A null bean leaves every view and the button state as they were.
        if (null == bankInfo) {
            return;
        }

        // Every view toggle below keys off the same test: flag 1 locks the form, and any other
        // value (0, 2, ...) unlocks it.
        mLlCardAccountOpen.setEnabled((1 != bankInfo.getBindBankFlag()));

        setInputEditable(mEtBankBranch, (1 != bankInfo.getBindBankFlag()));
        setInputEditable(mEtBankCard, (1 != bankInfo.getBindBankFlag()));

        // Each `setText` here fires `inputWatcher` on these views, which recomputes whether next
        // is enabled. Missing values become "".
        mEtBankBranch.setText(StringUtils.defaultIfEmpty(bankInfo.getBankBranch(), ""));
        mEtBankCard.setText(StringUtils.defaultIfEmpty(bankInfo.getBankCardNumber(), ""));
        mTvBankName.setText(StringUtils.defaultIfEmpty(bankInfo.getBankName(), ""));

        ViewUtil.setVisibleFlag(mRlWithdraw, 1 != bankInfo.getBindBankFlag());
        ViewUtil.setVisibleFlag(mCtlTitle.getmTvRight(), (1 == bankInfo.getBindBankFlag()));
        if (1 == bankInfo.getBindBankFlag()) {
            // A fresh listener is set each time info loads with flag 1, replacing the previous
            // one.
            mCtlTitle.getmTvRight().setOnClickListener(new ChangeBankClickListener(this));
        }
    }

    /**
     * Shared by all three fields. It ignores which field changed and rechecks all of them.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: name "ICBC", branch "   ", card "6222..." gives a blank branch after trim,
            // so next is disabled.
            if (isEmptyText(mTvBankName) || isEmptyText(mEtBankBranch) || isEmptyText(mEtBankCard)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    private void bindWatchers() {
        mTvBankName.addTextChangedListener(inputWatcher);
        mEtBankBranch.addTextChangedListener(inputWatcher);
        mEtBankCard.addTextChangedListener(inputWatcher);
    }

    /**
     * Trimming makes whitespace-only text count as empty.
     */
    private boolean isEmptyText(TextView tv) {
        return StringUtils.isEmpty(tv.getText().toString().trim());
    }

    /**
     * Clearing focusability and long-click blocks typing and the paste menu while the text stays
     * displayed. Passing true restores all three.
     */
    private void setInputEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setLongClickable(editable);
    }

    private void submitBankCard() {
        // Only an upper bound is checked, on the trimmed text. For example, 19 digits pass and 21
        // characters show the error toast and send nothing. Empty input never reaches here because
        // next is disabled then.
        if (mEtBankCard.getText().toString().trim().length() > 20) {
            ToastUtil.showLongToastDefault("银行卡格式错误");
            return;
        }
        // Sends bank name, branch and card number, each trimmed, in that order.
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .updateBank(mTvBankName.getText().toString().trim(),
                        mEtBankBranch.getText().toString().trim(),
                        mEtBankCard.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("更新银行卡信息中...");
                    }
                })
                .subscribe(new NetResultObserver<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        getSvProgressHud().dismissImmediately();
                        // Finishing after starting the success screen removes this form from the
                        // back stack.
                        CardBindSuccessActivity.startBindCardSuccessActivity(BankCardActivity.this);
                        finish();
                    }
                });
    }

    /**
     * Both ids are routed here by the view binding class through debouncing click listeners.
     */
    @OnClick({R.id.ll_card_account_open, R.id.btn_next})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_card_account_open:
                // Offers the bank names from the string array resource. A confirmed pick is
                // written to the name view, which fires the watcher. Scrolling does nothing.
                WheelViewDialogUtil.showSingleWheelDialog(this, Arrays.asList(getResources().getStringArray(R.array.array_bank_name)), new StringPickListener() {
                    @Override
                    public void onConfirmed(String s) {
                        mTvBankName.setText(s);
                    }

                    @Override
                    public void onScrolled(String s) {

                    }
                });
                break;
            case R.id.btn_next:
                submitBankCard();
                break;
        }
    }

    /**
     * Starts the activity with no extras. The passed context must be able to start an activity.
     */
    public static void startBankCardActivity(Context context) {
        Intent intent = new Intent(context, BankCardActivity.class);
        context.startActivity(intent);
    }
}
