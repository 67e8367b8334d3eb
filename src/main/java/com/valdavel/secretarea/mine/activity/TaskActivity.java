/*
 * Picks one of two task fragments and adds it to the rl_container view. AnchorTaskFragment is used
 * when the config value release_auth is true; UserTaskFragment is used otherwise, including when
 * the value is absent.
 */
package com.valdavel.secretarea.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.task.fragment.AnchorTaskFragment;
import com.valdavel.secretarea.task.fragment.UserTaskFragment;

/**
 * 任务页
 */
public class TaskActivity extends BaseActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_task);
    }

    @Override
    public void init() {
        // A null value short-circuits before the cast, so a missing release_auth selects the user
        // fragment. A non-null value is cast to boolean, so it must be a Boolean.
        if (ConfigFacade.getValue("release_auth") == null || !(boolean) ConfigFacade.getValue("release_auth")) {
            // commit() schedules the transaction to run later, so the fragment is not yet attached
            // when init returns.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.rl_container, new UserTaskFragment())
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.rl_container, new AnchorTaskFragment())
                    .commit();
        }
    }

    public static void startTaskActivity(Context context) {
        context.startActivity(new Intent(context, TaskActivity.class));
    }
}
