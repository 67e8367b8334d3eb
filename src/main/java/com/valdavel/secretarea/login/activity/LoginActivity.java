/*
 * Runs the phone-and-code login screen, plus a WeChat login entry and links to the two agreement
 * pages. Text watchers on the phone and code fields enable the send-code and login buttons, and
 * the codeSending flag keeps send-code disabled while a request or the SMS countdown is running. A
 * successful code login saves the login data and connects RongIM. It then asks the server whether
 * the profile still needs filling, which decides between the fill-info screen and the home screen.
 * LoginEvent messages from Rx2Bus dismiss the progress HUD and, for type 1, also close this
 * screen.
 */
package com.valdavel.secretarea.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetConfig;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.disposable.DisposableManager;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.RongHelper;
import com.valdavel.secretarea.activity.WebViewActivity;
import com.valdavel.secretarea.api.LoginApi;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.InfoDefaultBean;
import com.valdavel.secretarea.bean.LoginBean;
import com.valdavel.secretarea.chat.ChatSvgaSync;
import com.valdavel.secretarea.event.LoginEvent;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.utils.NetworkUtils;
import com.valdavel.pay.wechat.WXApiHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Assigned by LoginActivity_ViewBinding, whose unbind sets this and the other view fields back
     * to null.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.tv_send_voice_code)
    TextView mTvSendVoiceCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_wechat_login)
    ImageView mIvWeChatLogin;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    /**
     * True from the moment a code is requested until the request fails, a voice code succeeds, or
     * the SMS countdown ends. While it is true, phone edits do not re-enable the send-code button.
     */
    private boolean codeSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }


    /**
     * Only wires listeners; the view fields must already be bound here, since setupListeners
     * dereferences them.
     */
    @Override
    public void init() {
        setupListeners();
    }


    /**
     * 监听内容
     */
    private void setupListeners() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so input of only spaces counts as empty: the clear icon
                // hides and both buttons are disabled.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mIvPhoneClear.setVisibility(View.VISIBLE);
                    // Login needs both fields to be non-empty, so with a phone present it follows
                    // the code field. Send-code is re-enabled only when no request or countdown
                    // holds codeSending.
                    mTvLogin.setEnabled(!TextUtils.isEmpty(mEtAuthCode.getText().toString().trim()));
                    if (!codeSending)
                        mTvSendCode.setEnabled(true);

                } else {
                    mIvPhoneClear.setVisibility(View.GONE);
                    mTvLogin.setEnabled(false);
                    mTvSendCode.setEnabled(false);
                }
            }
        });
        mEtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as in the phone watcher: login is enabled only when both trimmed
                // fields are non-empty. For example, phone "123" with code " " leaves it disabled.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())
                        && !TextUtils.isEmpty(mEtAuthCode.getText().toString().trim())) {
                    mTvLogin.setEnabled(true);
                } else {
                    mTvLogin.setEnabled(false);
                }
            }
        });
        // Delivery on the main thread lets onLoginEvent dismiss the HUD and finish the activity
        // from the UI thread.
        Rx2Bus.getInstance()
                .toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginEvent -> onLoginEvent(loginEvent));
    }

    private void onLoginEvent(LoginEvent loginEvent) {
        // Type 1 calls dismiss() and then closes this screen. Any other type calls dismiss() and leaves the
        // user on this screen.
        if (loginEvent.getType() == 1) {
            getSvProgressHud().dismiss();
            finish();
        } else {
            getSvProgressHud().dismiss();

        }
    }

    /**
     * One handler serves every clickable view; the binding class forwards each click here, and the
     * switch picks the action by view id.
     */
    @OnClick({R.id.iv_phone_clear, R.id.tv_send_code, R.id.tv_send_voice_code, R.id.tv_login
            , R.id.iv_close, R.id.iv_wechat_login
            , R.id.tv_protocol_private, R.id.tv_protocol_user})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone_clear:
                mEtPhone.setText("");
                break;
            case R.id.tv_send_code:
                //发送手机验证码，验证码类型：1或2，1手机验证码，2语音验证码
                sendAuthCode(1);
                break;

            case R.id.tv_send_voice_code:
                //发送语音验证码
                sendAuthCode(2);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_wechat_login:
                // This method does not dismiss the HUD shown here; onLoginEvent dismisses it when
                // a LoginEvent arrives.
                getSvProgressHud().showWithStatus("正在登录...");
                IWXAPI api = WXApiHelper.createApi(this);
                if (api.isWXAppInstalled()) {
                    //微信已安装，走微信流程
                    SendAuth.Req req = new SendAuth.Req();
                    // Asks for the user-info scope. The state string goes with the request and
                    // comes back in the auth response.
                    req.scope = "snsapi_userinfo";
                    req.state = "secret_session";
                    WXApiHelper.createApi(this).sendReq(req);
                } else {
                    //未安装微信，弹窗提示
                    Toast.makeText(this, "没有安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_protocol_private:
                // Opens the agreement URL from NetConfig in the in-app web view under the given
                // title; the next case does the same for the user agreement.
                WebViewActivity.startWebViewActivity(this, NetConfig.privateAgreementUrl, "秘境隐私协议");
                break;
            case R.id.tv_protocol_user:
                WebViewActivity.startWebViewActivity(this, NetConfig.userAgreementUrl, "秘境用户服务协议");
                break;
        }
    }


    /**
     * 发送验证码
     *
     * @param type 1：短信 2：语音
     */
    private void sendAuthCode(final int type) {
        // Set before the request is built, so a phone edit during the call cannot re-enable
        // send-code.
        codeSending = true;
        int busCode = 8;
        ServiceFactory.getInstance().getService(LoginApi.class)
                .sendCode(busCode, type, mEtPhone.getText().toString().trim(), 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(disposable);
                    }

                    public void showLoading(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("获取验证码...");
                    }
                })
                .subscribe(new NetResultObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        handleSendSuccess(aBoolean);
                    }

                    public void handleSendSuccess(Boolean aBoolean) {
                        getSvProgressHud().dismiss();
                        // Moves focus to the code field, ready for the code just sent.
                        mEtAuthCode.requestFocus();
                        // Only SMS codes (type 1) start the 60-second countdown. A voice code
                        // leaves the label and enabled state unchanged and clears the flag, as
                        // no countdown will.
                        if (type == 1) {
                            startCountdown(60);//只有短信验证码显示60秒倒计时
                        } else {
                            codeSending = false;
                        }
                    }

                    @Override
                    public void onFault(NetException netException) {
                        super.onFault(netException);
                        // Clearing the flag lets the phone watcher re-enable send-code on the next
                        // edit. The button's enabled state is not changed here.
                        codeSending = false;
                    }
                });

    }


    private void login() {
        // Disabled at once so a second tap cannot submit again. Only onFault turns it back on, so
        // after a successful login it stays off.
        mTvLogin.setEnabled(false);
        String verifyCode = mEtAuthCode.getText().toString().trim();
        // The IP and device JSON are read on the calling thread, before subscribeOn moves the
        // request to io, and are sent with the code and phone.
        String ip = NetworkUtils.getLocalIpAddress();
        String phone = mEtPhone.getText().toString().trim();
        String device = DeviceInfo.buildDeviceJson();
        ServiceFactory.getInstance().getService(LoginApi.class)
                .loginByCode(verifyCode, ip, phone, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(disposable);
                    }

                    public void showLoading(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("登录中...");
                    }
                })
                .subscribe(new NetResultObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        handleLoginSuccess(loginBean);
                    }

                    public void handleLoginSuccess(LoginBean loginBean) {
                        getSvProgressHud().dismiss();
                        // The login info is saved before the profile check and the RongIM connect
                        // start. checkUserInfo runs asynchronously, so the following lines do not
                        // wait for its answer.
                        loginBean.saveLoginInfo();//保存登录信息
                        checkUserInfo(loginBean.getUserId());
                        LogUtil.error("RongCloudToken received");
                        // Connects RongIM with the token from the login response, using the
                        // callback RongHelper creates.
                        RongIM.connect(loginBean.getRongCloudToken(), RongHelper.getInstance().createConnectCallback());
                        ChatSvgaSync.loadSvgas();
                    }


                    @Override
                    public void onFault(NetException netException) {
                        super.onFault(netException);
                        mTvLogin.setEnabled(true);
                    }
                });
    }


    /**
     * 检查用户信息是否完善
     */
    private void checkUserInfo(final String userId) {
        // The SDK level is sent as a decimal string; for example, SDK_INT 29 becomes "29".
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getNeedSetInfo(userId, "" + Build.VERSION.SDK_INT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<InfoDefaultBean>(LoginActivity.this) {
                    @Override
                    public void onSuccess(InfoDefaultBean infoDefaultBean) {
                        handleUserInfo(infoDefaultBean);
                    }

                    public void handleUserInfo(InfoDefaultBean infoDefaultBean) {
                        // A null result is treated like "no setup needed": the user goes home with
                        // releaseAuth false, and no user id is stored. Only a non-null bean with
                        // isNeedSet true leads to the fill-info screen.
                        if (infoDefaultBean == null || !infoDefaultBean.isNeedSet()) {//不需要注册
                            //登录之后，使用首页入口,但是要结束所有activity
                            for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
                                Activity activity = ActivityStack.getActivity(i);
                                if (!(activity instanceof LoginActivity)) {
                                    activity.finish();
                                }
                            }
                            if (infoDefaultBean != null) {
                                // The user id goes to the config, analytics and the crash
                                // reporter, and the nickname is stored under
                                // ParamKeys.usernameKey. Only then does the home screen open with
                                // the bean's releaseAuth flag.
                                ConfigFacade.getConfig().setLoginUserId(userId);
                                AnalyticsUtil.identifyUser(userId);
                                CrashReport.setUserId(userId);
                                ConfigDao.getInstance().put(new ConfigBean(ParamKeys.usernameKey, infoDefaultBean.getNickName()));
                                goHome(infoDefaultBean.isReleaseAuth());
                            } else {
                                goHome(false);
                            }
                        } else {//需要注册
                            // The fill-info screen receives the bean and the user id. This screen
                            // is not finished here and stays under it.
                            FillPersonInfoActivity.startFillInfoActivity(LoginActivity.this, infoDefaultBean, userId);
                        }
                    }

                    @Override
                    public void onFault(NetException netException) {
                        // Only the default fault handling runs. The login button stays disabled,
                        // because login's success path has already run.
                        super.onFault(netException);
                    }
                });
    }

    /**
     * 开始倒计时
     *
     * @param seconds 倒计时秒数
     */
    private void startCountdown(final int seconds) {
        // interval starts at once and ticks every second, and take(seconds + 1) keeps ticks 0 to
        // seconds. With seconds = 60 that is 61 emissions over 60 seconds, mapped to 60 down to 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns the tick count into seconds left; for example, tick 0 gives 60,
                        // tick 15 gives 45 and tick 60 gives 0.
                        return seconds - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Registered under this LoginActivity so the countdown can be
                        // disposed through DisposableManager by that key.
                        DisposableManager.addDisposable(LoginActivity.this, disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The first tick arrives at once and disables the button, and later ticks
                        // keep it disabled. With 45 seconds left the label reads "45S重新发送".
                        mTvSendCode.setEnabled(false);
                        mTvSendCode.setText(aLong + "S重新发送");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 0 tick. Only here does the countdown re-enable the
                        // button, clear codeSending and restore the label, so a new code can be
                        // requested.
                        mTvSendCode.setEnabled(true);
                        codeSending = false;
                        mTvSendCode.setText("发送验证码");
                    }
                });
    }

    /**
     * Plain launcher with no extras.
     */
    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * HomeActivity receives releaseAuth. This screen finishes after starting it, so Back does not
     * return to login.
     */
    private void goHome(boolean releaseAuth) {
        HomeActivity.startHomeActivity(this,releaseAuth);
        finish();
    }

}
