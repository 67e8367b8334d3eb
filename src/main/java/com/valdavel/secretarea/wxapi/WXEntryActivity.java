/*
 * Receives WeChat SDK callbacks for a sign-in request and turns a successful auth code into an app
 * login. The intent reaches the SDK from onCreate or onNewIntent, and the SDK calls onResp. On
 * success the code is exchanged with the server for a loginToken and user id, which are stored in
 * both ConfigDao and SpUtil. loginWithToken then logs in, fetches default profile info, connects
 * RongIM, and opens either the profile-fill screen or home. The activity finishes right after
 * onResp, so the later callbacks work through ActivityStack rather than this screen. Failures
 * reported by the SDK, the server or the JSON parse post LoginEvent(2) on Rx2Bus.
 */
package com.valdavel.secretarea.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.framework.util.ViewUtil;
import com.valdavel.pay.wechat.WXApiHelper;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.RongHelper;
import com.valdavel.secretarea.api.LoginApi;
import com.valdavel.secretarea.bean.InfoDefaultBean;
import com.valdavel.secretarea.bean.LoginBean;
import com.valdavel.secretarea.event.LoginEvent;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.login.activity.FillPersonInfoActivity;
import com.valdavel.secretarea.login.activity.LoginActivity;

import io.rong.imkit.RongIM;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IWXAPI wxApi;

    /**
     * No layout is set and nothing is initialised, because the activity only receives the SDK
     * callback.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void init() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXApiHelper.createApi(this);
        // An exception here is only printed, and no LoginEvent is posted for it.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are not processed; the screen just closes.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent makes later getIntent calls return this newest intent rather
        // than the one that started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any errCode other than 0 is treated as a failed sign-in.
        if (baseResp.errCode != 0) {
            Rx2Bus.getInstance().post(new LoginEvent(2));
        } else {
            // The response is cast to SendAuth.Resp, and its one-time code is sent to the server
            // to obtain the app token.
            requestWeChatToken(((SendAuth.Resp) baseResp).code);
        }
        // This runs before the network request completes, so the screen is already finishing when
        // the callbacks below fire.
        finish();
    }

    private void requestWeChatToken(String code) {
        // The request runs on the io scheduler and is observed on the main thread, so the toasts
        // and activity starts in the callbacks happen on the UI thread.
        ServiceFactory.getInstance().getService(LoginApi.class).loginByApplication("YOUR_APP_KEY", ViewUtil.getStringById(R.string.WX_APP_ID), code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver(null) {
                    @Override
                    public void onSuccess(Object o) {
                        // The success payload is treated as a JSON string.
                        parseLoginResult((String) o);
                    }

                    public void parseLoginResult(String tokenJson) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(tokenJson);
                            // Without loginToken the login fails, but rongCloudToken is still
                            // checked and stored below.
                            if (jsonObject.containsKey("loginToken")) {
                                String mt = jsonObject.getString("loginToken");
                                ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.tokenKey, mt));
                                SpUtil.putString2(ConfigKeys.tokenKey, mt);
                                ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.userIdKey, jsonObject.getString("userId")));
                                SpUtil.putString2(ConfigKeys.userIdKey, jsonObject.getString("userId"));

                                loginWithToken(mt);
                            } else {
                                Rx2Bus.getInstance().post(new LoginEvent(2));
                            }
                            // The Rong token is saved only to ConfigDao, and only after
                            // loginWithToken has already been started.
                            if (jsonObject.containsKey("rongCloudToken")) {
                                String rongToken = jsonObject.getString("rongCloudToken");
                                ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.rongCloudTokenKey, rongToken));
                            }
                        } catch (Exception e) {
                            // A parse failure is logged and, like onFault, posts a failed
                            // LoginEvent.
                            e.printStackTrace();
                            LogUtil.error("微信登录JSON解析异常");
                            Rx2Bus.getInstance().post(new LoginEvent(2));
                        }
                    }

                    @Override
                    public void onFault(NetException fault) {
                        // After the base handling, the failure is posted as LoginEvent(2) and the
                        // server's message is shown.
                        super.onFault(fault);
                        Rx2Bus.getInstance().post(new LoginEvent(2));
                        ToastUtil.showLongToastDefault(fault.getErrorMsg());
                    }
                });
    }

    /**
     * A two-step chain: login with the app token, then fetch default info for the returned user
     * id; either step failing posts LoginEvent(2) and toasts the message.
     */
    private void loginWithToken(String token) {
        com.valdavel.secretarea.login.LoginApi.login(this, token, new ResultCallback() {
            @Override
            public void OnSuccess(Object obj) {
                handleLogin((LoginBean) obj);
            }

            public void handleLogin(final LoginBean bean) {
                com.valdavel.secretarea.login.LoginApi.fetchDefaultInfo(WXEntryActivity.this, bean.getUserId(), new ResultCallback() {

                    @Override
                    public void OnSuccess(Object obj) {
                        handleDefaultInfo((InfoDefaultBean) obj);
                    }

                    public void handleDefaultInfo(InfoDefaultBean infoBean) {
                        // A non-null info that needs setup routes to the profile-fill screen; a
                        // null info skips setup and goes home with the release button off.
                        if (infoBean != null && infoBean.isNeedSet()) {
                            FillPersonInfoActivity.startFillInfoActivity(ActivityStack.getTopActivity(), infoBean, bean.getUserId());
                        } else {
                            // Finishes every stacked activity except this one and LoginActivity,
                            // which navigateHome closes after starting home.
                            for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
                                Activity activity = ActivityStack.getActivity(i);
                                if (activity instanceof WXEntryActivity || activity instanceof LoginActivity) {
                                    continue;
                                }
                                activity.finish();
                            }
                            // User id registration with config, analytics and crash reporting,
                            // plus the stored nickname, happens only when info was returned.
                            if (infoBean != null) {
                                ConfigFacade.getConfig().setLoginUserId(bean.getUserId());
                                AnalyticsUtil.identifyUser(bean.getUserId());
                                CrashReport.setUserId(bean.getUserId());
                                ConfigDao.getInstance().put(new ConfigBean(ParamKeys.usernameKey, infoBean.getNickName()));
                                navigateHome(infoBean.isReleaseAuth());
                            } else {
                                navigateHome(false);
                            }
                        }

                    }


                    @Override
                    public void OnFail(String desc) {
                        Rx2Bus.getInstance().post(new LoginEvent(2));
                        ToastUtil.showLongToastDefault(desc);
                    }
                });
                // This call sits outside the fetchDefaultInfo callback, so it runs right after the
                // fetch is issued without waiting for its result.
                RongIM.connect(bean.getRongCloudToken(), RongHelper.getInstance().createConnectCallback());
            }

            @Override
            public void OnFail(String desc) {
                Rx2Bus.getInstance().post(new LoginEvent(2));
                ToastUtil.showLongToastDefault(desc);
            }
        });
    }

    private void navigateHome(boolean showReleaseButton) {
        // Home is started from whichever activity is on top, since this screen may already be
        // finishing.
        HomeActivity.startHomeActivity(ActivityStack.getTopActivity(), showReleaseButton);
        for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
            Activity activity = ActivityStack.getActivity(i);
            if (activity instanceof WXEntryActivity || activity instanceof LoginActivity) {
                activity.finish();
            }
        }
    }
}
