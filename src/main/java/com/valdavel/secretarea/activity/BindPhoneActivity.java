/*
 * Screen where the user enters a phone number and an SMS code, requests the code, and submits both
 * to bind the number. Two text watchers enable and disable the send and bind buttons against the
 * same phone pattern. Tapping send calls LoginApi.fetchValue, and on success a 60-second countdown
 * runs on the send button. The codeSending flag keeps the phone watcher from re-enabling the send
 * button while a request or countdown is active. Bind calls LoginApi.loginWithCode, saves the
 * phone number to config, and closes the screen.
 */
package com.valdavel.secretarea.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.login.LoginApi;
import com.valdavel.secretarea.login.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseActivity {

    /**
     * Package-private so BindPhoneActivity_ViewBinding can assign them; they are null until that
     * binding runs and again after unbind.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_bind)
    TextView mTvBind;

    /**
     * True from a send tap until the request fails or the countdown completes; the phone watcher
     * reads it so that editing the number cannot re-enable sending during that time.
     */
    private boolean codeSending = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void init() {
        addTextWatchers();
    }

    public static void launch(Activity context){
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * 监听输入框
     */
    private void addTextWatchers() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mEtPhone.getText().toString().trim();
                // Accepts exactly 11 digits that start with 1 and have 3 to 9 in second place; a
                // second digit of 2, or only 10 digits, fails.
                if (!TextUtils.isEmpty(phone) && phone.matches("^1[3456789]\\d{9}$")) {
                    mIvPhoneClear.setVisibility(View.VISIBLE);
                    // A valid phone number alone is not enough: bind also needs a non-empty code.
                    mTvBind.setEnabled(!TextUtils.isEmpty(mEtAuthCode.getText().toString().trim()));
                    if (!codeSending){
                        mTvSendCode.setEnabled(true);
                    }
                } else {
                    mIvPhoneClear.setVisibility(View.GONE);
                    //手机号不符合规则，发送按钮不可点
                    mTvBind.setEnabled(false);
                    // Send is disabled even during a countdown, and the countdown's onNext keeps
                    // it disabled anyway.
                    mTvSendCode.setEnabled(false);
                }
            }
        });
        //验证码输入
        mEtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The bind button is re-checked when the code field changes and when the phone
            // number changes.
            @Override
            public void afterTextChanged(Editable s) {
                String authCode = mEtAuthCode.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(authCode)) {
                    if (!TextUtils.isEmpty(mEtAuthCode.getText().toString().trim()) &&
                            !TextUtils.isEmpty(phone) &&
                            phone.matches("^1[3456789]\\d{9}$")) {
                        mTvBind.setEnabled(true);
                    } else {
                        mTvBind.setEnabled(false);
                    }
                } else {
                    mTvBind.setEnabled(false);
                }
            }
        });
    }

    /**
     * 按钮点击
     */
    @OnClick({R.id.iv_phone_clear, R.id.tv_bind, R.id.tv_send_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_clear:
                // Setting empty text fires the phone watcher, which hides this icon and disables
                // both buttons.
                mEtPhone.setText("");
                break;
            case R.id.tv_bind:
                bindPhone();
                break;
            case R.id.tv_send_code:
                // Type 1 is the only value that starts the countdown on success.
                sendAuthCode(1);
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Phone and code are trimmed before sending; on failure the toast shows the server message
        // and both fields keep their text.
        LoginApi.loginWithCode(BindPhoneActivity.this, mEtPhone.getText().toString().trim(), mEtAuthCode.getText().toString().trim(), new ResultCallback(){
            @Override
            public void OnSuccess(Object o) {
                super.OnSuccess(o);
                // The phone number is read again when the request succeeds, so if it was edited
                // during the request, the edited text is what gets stored.
                ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, mEtPhone.getText().toString().trim()));
                finish();
            }

            @Override
            public void OnFail(String info) {
                super.OnFail(info);
                ToastUtil.showLongToastDefault(info);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendAuthCode(int type) {
        // Set before the request starts so that phone edits made while it is pending do not turn
        // sending back on.
        this.codeSending = true;
        //获取验证码
        LoginApi.fetchValue(BindPhoneActivity.this, mEtPhone.getText().toString().trim(), new ResultCallback(){
            @Override
            public void OnSuccess(Object o) {
                //获取验证码成功
                mEtAuthCode.requestFocus();
                // type is captured from the enclosing call, so each request remembers whether it
                // should start the countdown.
                if (type == 1) {
                    startCountdown(60);//验证码倒计时

                }
            }

            @Override
            public void OnFail(String info) {
                // Cleared so that the next valid phone edit can enable sending again.
                codeSending = false;
                ToastUtil.showLongToastDefault(info);
            }
        });
    }

    /**
     * 验证码倒计时
     * @param num 时间数
     */
    private void startCountdown(int num) {
        // interval emits 0, 1, 2 and so on each second; take(num+1) with num 60 keeps 61 ticks,
        // which map to 60 down to 0, so the label runs from 60S to 0S before onComplete resets the
        // button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(num+1)
                .map(value -> countdownValue(num,value))
                .doOnSubscribe(disposable -> trackDisposable(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        mTvSendCode.setEnabled(false);
                        mTvSendCode.setText(aLong+"S重新发送");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Clears codeSending together with re-enabling the button, so the phone
                        // watcher's rules apply again.
                        mTvSendCode.setEnabled(true);
                        codeSending = false;
                        mTvSendCode.setText("发送验证码");
                    }
                });
    }

    private static Long countdownValue(int num, Long count) throws Exception {
        // For num 60 and count 15 this gives 45 seconds left.
        return num-count;
    }

    private void trackDisposable(Disposable disposable) throws Exception {
        DisposableManager.addDisposable(this,disposable);
    }

}
