/*
 * Logs the user out without showing a layout. init blanks the login user id, token, cloud token,
 * user id, phone and user-info entries, and finishes every other activity in ActivityStack. It
 * then resets analytics to the device id, starts HomeActivity with releaseAuth false, stops the
 * global broadcast service, resets its manager and finishes itself. startClearActivity is the
 * entry point, and setContentView is left empty on purpose.
 */
package com.valdavel.secretarea.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.analysys.AnalysysAgent;
import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.globalbroadcast.GlobalBroadCastManager;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.activity.HomeActivity;
import com.valdavel.secretarea.home.globalService.GlobalBroadcastService;

public class ClearActivity extends BaseActivity {
    /**
     * Log tag for the activity names printed while the stack is cleared.
     */
    private static String TAG = "ClearActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // Token and user id are blanked in both ConfigDao and SpUtil. Clearing only one store
        // would leave the value readable from the other.
        ConfigFacade.getConfig().setLoginUserId(null);
        ConfigDao.getInstance().put(new ConfigBean(IntentKeys.userInfoAlt, ""));
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.tokenKey, ""));
        SpUtil.putString2(ConfigKeys.tokenKey, "");

        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.rongCloudTokenKey, ""));
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.userIdKey, ""));

        SpUtil.putString2(ConfigKeys.userIdKey, "");
        ConfigDao.getInstance().put(new ConfigBean(ConfigKeys.phoneKey, ""));
        //结束所有activity
        for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
            Activity activity = ActivityStack.getActivity(i);
            LogUtil.infoTag(TAG, "name-->" + activity.getClass().getSimpleName());
            // Skips itself so it can still start Home and run the teardown below before it
            // finishes.
            if (!(activity instanceof ClearActivity)) {
                activity.finish();
            }
        }
        //清除用户信息,灵沃初始化
        AnalysysAgent.reset(this);

        // After the reset, analytics is identified by the device id, so later events are no longer
        // tied to the old user.
        AnalysysAgent.identify(this, DeviceInfo.getDeviceId2());

        // Home is started before this activity finishes, so the task keeps a visible screen.
        HomeActivity.startHomeActivity(this, false);
        // A static flag, so it must be reset here as well as in storage or it would carry over
        // into the next login.
        ConfigKeys.releaseAuthEnabled = false;
        SpUtil.putString2("useruuid", "");
        GlobalBroadcastService.stop(this);
        GlobalBroadCastManager.getInstance().reset();
        finish();
    }

    @Override
    public void setContentView() {

    }

    /**
     * No extras are needed; all the work happens in init.
     */
    public static void startClearActivity(Context context) {
        Intent intent = new Intent(context, ClearActivity.class);
        context.startActivity(intent);
    }
}
