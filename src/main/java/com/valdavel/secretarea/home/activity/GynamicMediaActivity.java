/*
 * Opens a screen that holds one MediaContentFragment, which pages through a user's posts starting
 * from a given essay. startDynamicActivity writes the user id and essay id into intent extras, and
 * init reads them back to build the fragment.
 */
package com.valdavel.secretarea.home.activity;

import android.content.Context;
import android.content.Intent;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.ConfigFacade;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.home.fragment.MediaContentFragment;

/**
 * 某个用户的动态页：以 essayId 所指的动态为起点，上下翻看该用户的图片和视频动态
 */
public class GynamicMediaActivity extends BaseActivity {

    public static void startDynamicActivity(Context context, String userId, long essayId) {
        Intent intent = new Intent(context, GynamicMediaActivity.class);
        intent.putExtra(IntentKeys.userIdKey, userId);
        // The essay id goes under indexKey, and init reads it with a default of 0.
        intent.putExtra(IntentKeys.indexKey, essayId);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_gynamic_media);
    }

    @Override
    public void init() {
        // In review mode (release_auth) the gift, call and chat buttons stay hidden.
        boolean releaseAuth = Boolean.TRUE.equals(ConfigFacade.getValue("release_auth"));
        MediaContentFragment fragment = MediaContentFragment.newInstance(0, releaseAuth,
                getIntent().getStringExtra(IntentKeys.userIdKey), getIntent().getLongExtra(IntentKeys.indexKey, 0));
        // Auto-play is switched on before the fragment is added, so it is set by the time the
        // fragment starts.
        fragment.enableAutoPlay();
        // Allowing state loss lets the add go through without an exception even if the activity
        // state was already saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_dynamic_content, fragment).commitAllowingStateLoss();
    }
}
