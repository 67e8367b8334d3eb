/*
 * Resets the session after logout. It clears the stored login user id, finishes the other
 * activities in ActivityStack, opens LoginActivity and then finishes itself.
 */
package com.valdavel.secretarea.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdavel.framework.ActivityStack;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.framework.util.LogUtil;

/**
 * 用于退出登录后的一些统一处理
 */
public class PreLoginActivity extends BaseActivity {
    private static String TAG = "PreLoginActivity";

    /**
     * No layout is set; the screen does its work in init and closes.
     */
    @Override
    public void setContentView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        ConfigFacade.getConfig().setLoginUserId(null);
        //LogOut 要结束所有页面
        for (int i = 0; i < ActivityStack.getActivityCount(); i++) {
            Activity activity = ActivityStack.getActivity(i);
            // Logs each stacked activity's class name before deciding whether to finish it.
            LogUtil.infoTag(TAG, "name-->" + activity.getClass().getSimpleName());
            if (!(activity instanceof PreLoginActivity)) {
                activity.finish();
            }
        }
        // The login screen is started before finish(), so it is the screen that remains once this
        // one closes.
        LoginActivity.startLoginActivity(this);
        finish();
    }

    public static void startPreLoginActivity(Context context) {
        context.startActivity(new Intent(context, PreLoginActivity.class));
    }
}
