/*
 * Startup screen. It finishes at once if its task was only brought to the front; otherwise it
 * checks storage and phone-state permissions and, through the permission aspect, runs
 * checkAppVersion. That method reports device activation and compares the server version with the
 * installed one. Each shown branch leads to initLogin, and the update branch gets there through
 * the dialog's confirm or cancel. With a stored token it logs in, fetches default user info,
 * records the user id and nickname, and enters home; any failure enters home with releaseAuth
 * false.
 */
package com.valdavel.secretarea.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.aopbaselib.permission.annotation.PermissionCanceled;
import com.valdavel.aopbaselib.permission.bean.CancelBean;
import com.valdavel.aopbaselib.permission.core.PermissionAspect;
import com.valdavel.aopbaselib.permission.util.PermissionUtils;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.RongHelper;
import com.valdavel.secretarea.api.AppVersionApi;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.AppVersionBean;
import com.valdavel.secretarea.bean.InfoDefaultBean;
import com.valdavel.secretarea.bean.LoginBean;
import com.valdavel.secretarea.chat.ChatSvgaSync;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.login.LoginApi;
import com.valdavel.secretarea.update.UpdateVersionHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SplashActivity extends BaseActivity {

    /**
     * Pending link for the home screen; enterHome passes it on once and then clears it. Being
     * static, it outlives this activity instance.
     */
    public static android.net.Uri uri;

    CommonDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void init() {


        Intent intent = this.getIntent();
        // This flag marks a relaunch that only brought an existing task forward, so startup is not
        // run a second time.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        createPermissiongranding(true);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // When returning to this screen with a dialog still showing and permissions now granted,
        // it dismisses the dialog and continues without the dialog path.
        if(loadingDialog!=null && loadingDialog.isShowing() && hasPermissions()){
            loadingDialog.dismiss();
            createPermissiongranding(false);
        }

    }

    /**
     * @param isDialog true 对话框式授权
     *
     */

    private void createPermissiongranding(boolean isDialog){

        // With isDialog true and permissions missing, onPermissionCanceled calls back here with
        // false, so both cases end in initPermissionData.
        if(isDialog){
            if(hasPermissions()){
                initPermissionData();
            }else{
                onPermissionCanceled(null);
            }
        }else {
            initPermissionData();
        }
    }


    /**
     * 是否有权限
     */
    private boolean hasPermissions(){
        return PermissionUtils.hasSelfPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE);
    }

    @Permission(value = {"permission_phone_state", "permission_storage"},force = true,defaultProcess = false)
    private void initPermissionData() {
        // Woven: the permission aspect decides whether runJoinPoint, the method's body, runs.
        JoinPoint joinPoint = Factory.makeJP(initPermissionDataJoinPoint, this, this);
        try {
            // The annotation is looked up by method name with no parameters; renaming the method
            // without updating this string throws NoSuchMethodException, which is rethrown as
            // IllegalStateException.
            Permission permission = SplashActivity.class.getDeclaredMethod("initPermissionData").getAnnotation(Permission.class);
            PermissionAspect.aspectOf().aroundJoinPoint(new SplashActivityClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), permission);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Built once during class initialization and shared by every call of initPermissionData.
     */
    private static final JoinPoint.StaticPart initPermissionDataJoinPoint = makeJoinPoint();

    private static JoinPoint.StaticPart makeJoinPoint() {
        Factory factory = new Factory("SplashActivity.java", SplashActivity.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("2", "initPermissionData", "com.valdavel.secretarea.activity.SplashActivity", "", "", "", "void"), 128);
    }

    /**
     * Body of initPermissionData, called only if the aspect lets the join point proceed.
     */
    static void runJoinPoint(SplashActivity activity, JoinPoint joinPoint) {


        //检查版本
        activity.checkAppVersion();

    }

    /**
     * Also called directly with null from createPermissiongranding; the bean is not read, so null
     * is accepted.
     */
    @PermissionCanceled
    private void onPermissionCanceled(CancelBean bean){
        createPermissiongranding(false);
    }

    public void initLogin() {
        // A non-empty stored token counts as logged in; otherwise home opens with releaseAuth
        // false.
        String token = DeviceInfo.getToken();
        if (!TextUtils.isEmpty(token)) {//登录状态
            loginWithToken(token);
        } else {
            enterHome(false);
        }
}

    private void fetchUserInfo(){
        // Runs on the io scheduler with no observeOn, so callbacks arrive off the main thread, and
        // the response string is ignored.
        ServiceFactory.getInstance().getService(UserInfoApi.class).saveDeviceActive(DeviceInfo.getChannel())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetResultObserver<String>(this){
                    @Override
                    public void onSuccess(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String date){ }

                });
    }

    private void checkAppVersion() {
        //获取用户信息
        fetchUserInfo();
        // "-1" is sent in place of an empty user id or token.
        ServiceFactory.getInstance().getService(AppVersionApi.class).getAppVersion(2, DeviceInfo.getChannel(), 1, DeviceInfo.getVersionName(), !TextUtils.isEmpty(DeviceInfo.getUserId()) ? DeviceInfo.getUserId() : "-1", !TextUtils.isEmpty(DeviceInfo.getToken()) ? DeviceInfo.getToken() : "-1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetResultObserver<AppVersionBean>(this) {
                    @Override
                    public void onSuccess(AppVersionBean bean) {
                        handleAppVersion(bean);
                    }

                    @Override
                    public void onFault(NetException e) {
                        initLogin();
                    }

                    public void handleAppVersion(AppVersionBean bean) {
                        // A null bean or empty version logs in. A version equal to the installed
                        // one logs in. Update type 1 or 2 shows the dialog, and any other type
                        // logs in. The comparison is exact text, so an installed 1.2.0 against a
                        // server 1.1.0 of type 2 still shows the dialog.
                        if (bean == null || TextUtils.isEmpty(bean.getVersion())) {
                            //登录
                            initLogin();
                        } else {
                            if (TextUtils.equals(bean.getVersion(), DeviceInfo.getVersionName())) {
                                //检查完更新，完成后登录账户
                                initLogin();
                            }
                            else if (bean.getUpdateType() == 1 || bean.getUpdateType() == 2) {
                                UpdateVersionHelper updateVersionHelper = new UpdateVersionHelper(SplashActivity.this, bean.getApkUrl(), bean.getVersion());
                                updateVersionHelper.setUpdateListener(new UpdateVersionHelper.UpdateListener() {
                                    @Override
                                    public void onConfirm() {
                                        //登录
                                        initLogin();
                                    }

                                    @Override
                                    public void onCancel() {
                                        //登录
                                        initLogin();
                                    }
                                });
                                // The first argument is true only for update type 1 and false for
                                // type 2.
                                updateVersionHelper.showUpdateDialog(bean.getUpdateType() == 1, bean.getDescription());
                            } else {
                                //登录
                                initLogin();
                            }
                        }
                    }
                });
    }

    private void loginWithToken(String token) {
        LoginApi.login(SplashActivity.this, token, new ResultCallback(){
            @Override
            public void OnSuccess(Object o) {
                // The callback result is cast directly, so this path assumes LoginBean.
                LoginBean loginBean = (LoginBean) o;

                // User info loading, the chat connection and the animation sync start without
                // waiting for each other; only loadLoginInfo's callbacks lead to enterHome.
                loadLoginInfo(loginBean.getUserId());

                LogUtil.error("RongCloudToken received");

                RongIM.connect(loginBean.getRongCloudToken(), RongHelper.getInstance().createConnectCallback());

                ChatSvgaSync.loadSvgas();
            }

            @Override
            public void OnFail(String info) {

                super.OnFail(info);
                // A failed token login enters home as logged out; the stored token is not cleared
                // here.
                enterHome(false);
            }
        });
    }

    /**
     * 获取用户默认信息
     */
    private void loadLoginInfo(String userId) {
        LoginApi.fetchDefaultInfo(SplashActivity.this, userId, new ResultCallback(){
            @Override
            public void OnSuccess(Object o) {
                InfoDefaultBean infoDefaultBean =(InfoDefaultBean)o;
                handleInfo(infoDefaultBean);
            }

            public void handleInfo(InfoDefaultBean infoDefaultBean) {
                // needSet enters home with false and skips storing the user id and nickname.
                if (infoDefaultBean != null && infoDefaultBean.isNeedSet()) {
                    enterHome(false);
                    finish();

                } else if (infoDefaultBean != null) {
                    // The user id goes to config, analytics and crash reports before enterHome, so
                    // home sees a logged-in user.
                    ConfigFacade.getConfig().setLoginUserId(userId);
                    AnalyticsUtil.identifyUser(userId);
                    CrashReport.setUserId(userId);
                    //昵称保存
                    ConfigDao.getInstance().put(new ConfigBean(ParamKeys.usernameKey, infoDefaultBean.getNickName()));
                    //偏好已设置，进入主页面
                    enterHome(infoDefaultBean.isReleaseAuth());
                } else {
                    enterHome(false);
                }
            }

            @Override
            public void OnFail(String info) {
                super.OnFail(info);

                enterHome(false);
            }
        });
    }

    private void enterHome(boolean releaseAuth) {
        // The flag is stored in config and also passed directly to HomeActivity.
        ConfigFacade.getConfig().setReleaseAuth(releaseAuth);
        if (uri != null) {
            HomeActivity.startHomeActivityWithUri(this, releaseAuth, uri);
            // Cleared so that a later startup does not open the same link again.
            uri = null;
        } else {
            HomeActivity.startHomeActivity(this, releaseAuth);
        }
        finish();
    }

}
