/*
 * Lets the user change the bank card on file. A bank name is picked from a wheel list, the branch
 * and card number are typed, and the next button is enabled only while all three are non-blank.
 * Pressing next shows a confirm dialog. Confirming runs local checks and then sends the three
 * trimmed values through UserInfoApi.updateBank. A progress hud covers the request, and on success
 * the card-bound screen opens and this one finishes.
 */
package com.valdavel.secretarea.financial.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.utils.ChineseTextValidator;
import com.valdavel.secretarea.utils.StringUtils;
import com.valdavel.secretarea.widget.CommonTitleLayout;
import com.valdavel.secretarea.widget.aspect.StringPickListener;
import com.valdavel.secretarea.widget.aspect.WheelViewDialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class ChangeBankCardActivity extends BaseActivity {

    @BindView(R.id.ctl_title)
    CommonTitleLayout mCtlTitle;
    @BindView(R.id.tv_bank_name)
    TextView          mTvBankName;
    @BindView(R.id.et_bank_branch)
    EditText          mEtBankBranch;
    @BindView(R.id.et_bank_card)
    EditText          mEtBankCard;
    @BindView(R.id.btn_next)
    Button            mBtnNext;

    /**
     * One watcher is shared by all three fields, so any change re-checks every field, not only the
     * one edited.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The bank name is a TextView filled by the picker, not typed, but its setText still
            // fires this watcher, so a pick can enable the button. Until the first change, the
            // button keeps whatever state the layout gives it.
            boolean isBlockEmpty = isTextEmpty(mTvBankName) || isTextEmpty(mEtBankBranch) || isTextEmpty(mEtBankCard);
            mBtnNext.setEnabled(!isBlockEmpty);
        }
    };

    @Override
    public void setContentView() {
        setContentView( R.layout.activity_bank_card);
    }

    @Override
    public void init() {
        mCtlTitle.getmTvRight().setVisibility(View.GONE);
        mCtlTitle.setTitle("更换银行卡");
        addTextListeners();
    }

    private void addTextListeners() {
        mTvBankName.addTextChangedListener(textWatcher);
        mEtBankBranch.addTextChangedListener(textWatcher);
        mEtBankCard.addTextChangedListener(textWatcher);
    }

    /**
     * 文本框是否为空
     */
    private boolean isTextEmpty(TextView textView) {
        // Trims before testing, so a field holding only spaces counts as empty and keeps the
        // button disabled.
        return StringUtils.isEmpty( textView.getText().toString().trim() );
    }

    @OnClick({R.id.btn_next,R.id.ll_card_account_open})
    void click(View view){
        switch (view.getId()) {
            case R.id.btn_next:
                showWarningDialog();
                break;
            case R.id.ll_card_account_open:
                // The options come from the array_bank_name resource. Confirming writes the choice
                // into the bank name field, which in turn re-runs the watcher. Scrolling does
                // nothing.
                WheelViewDialogUtil.showSingleWheelDialog( this, Arrays.asList( getResources().getStringArray( R.array.array_bank_name ) ), new StringPickListener() {
                    @Override
                    public void onConfirmed(String selected) {
                        mTvBankName.setText( selected );
                    }
                    @Override
                    public void onScrolled(String scrolled) {

                    }
                } );
                break;
        }
    }

    /**
     * 显示警告对话框
     */
    private void showWarningDialog() {
        CommonDialog commonDialog = new CommonDialog.Builder( this )
                .setLayoutId( R.layout.dialog_change_bankcard_warning )
                .create();
        // Cancel only closes the dialog, and nothing is sent.
        commonDialog.setOnClickListener( R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        } );
        commonDialog.setOnClickListener( R.id.tv_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before submitting, so a failed check shows its toast after
                // the dialog is gone.
                commonDialog.dismiss();
                submitBankCard();
            }
        } );
        commonDialog.show();
    }

    /**
     * 提交银行卡信息
     */
    final void submitBankCard() {
        // Checks run in order and stop at the first failure, each with its own toast. First the
        // trimmed branch must pass ChineseTextValidator.isChineseOnly, then the trimmed card
        // number may have at most 20 characters, so 21 fails. Blank values never get here, because
        // the button stays disabled while any field is blank.
        if (!ChineseTextValidator.isChineseOnly( mEtBankBranch.getText().toString().trim() )) {
            ToastUtil.showLongToastDefault("开户银行名称错误");
        } else if (mEtBankCard.getText().toString().trim().length() > 20) {
            ToastUtil.showLongToastDefault("银行卡格式错误");
        } else {
            // The same trimmed text that passed the checks is sent, in the order bank name,
            // branch, card number. The call runs on the io scheduler and delivers its result on
            // the main thread.
            ServiceFactory.getInstance().getService( UserInfoApi.class ).updateBank(
                    mTvBankName.getText().toString().trim(), mEtBankBranch.getText().toString().trim(),
                    mEtBankCard.getText().toString().trim()).
                    subscribeOn( Schedulers.io() ).
                    observeOn( AndroidSchedulers.mainThread() ).
                    doOnSubscribe( new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Shown when the subscription starts, before the request goes out;
                            // onSuccess dismisses it.
                            getSvProgressHud().showWithStatus("更新银行卡信息中...");
                        }
                    } ).
                    subscribe( new NetResultObserver<String>( this ) {
                        @Override
                        public void onSuccess(String basicBean) {
                            getSvProgressHud().dismissImmediately();
                            // Finishing after starting the success screen takes this form off the
                            // back stack.
                            CardBindSuccessActivity.startBindCardSuccessActivity(ChangeBankCardActivity.this);
                            finish();
                        }
                    } );
        }
    }

    /**
     * Starts the screen with no extras, and the activity reads nothing from the intent.
     */
    public static void startChangeBankActivity(Context context){
        Intent intent = new Intent( context, ChangeBankCardActivity.class );
        context.startActivity( intent );
    }
}
