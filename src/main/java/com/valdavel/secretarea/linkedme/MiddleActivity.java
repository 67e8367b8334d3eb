package com.valdavel.secretarea.linkedme;

import android.app.Activity;
import android.os.Bundle;

import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.secretarea.home.activity.HomeActivity;

/**
 * Deep-link handler named to LinkedME. It hands the link's uri to the home screen, which routes it,
 * and closes.
 */
public class MiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean releaseAuth = ConfigDao.getInstance().getByKey(ConfigKeys.releaseAuthKey).getBoolean();
        HomeActivity.startHomeActivityWithUri(this, releaseAuth, getIntent().getData());
        finish();
    }
}
