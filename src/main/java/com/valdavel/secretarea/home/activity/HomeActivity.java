package com.valdavel.secretarea.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.microquation.linkedme.android.LinkedME;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.activity.PrivacyDialogHelper;
import com.valdavel.secretarea.chat.fragment.ChatFragment;
import com.valdavel.secretarea.home.fragment.HomeFragment;
import com.valdavel.secretarea.home.globalService.GlobalBroadcastService;
import com.valdavel.secretarea.login.activity.LoginActivity;
import com.valdavel.secretarea.mine.fragment.NewPersonCenterFragment;
import com.valdavel.secretarea.mine.fragment.UserPersonCenterFragment;

import java.util.UUID;

/**
 * 主页面：首页、消息、我的三个标签。releaseAuth 决定“我的”标签用哪个个人中心页面。
 */
public class HomeActivity extends BaseActivity {

    private static final String RELEASE_AUTH_KEY = "releaseAuth";

    private final Fragment[] tabFragments = new Fragment[3];
    private TextView[] tabViews;
    private int currentTab = -1;

    public static void startHomeActivity(Context context, boolean releaseAuth) {
        startHomeActivityWithUri(context, releaseAuth, null);
    }

    /**
     * The uri, a link that arrived before the app was up, is opened once the home screen is shown.
     */
    public static void startHomeActivityWithUri(Context context, boolean releaseAuth, Uri uri) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(RELEASE_AUTH_KEY, releaseAuth);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void init() {
        tabViews = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_chat), findViewById(R.id.tv_tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
        openUri(getIntent().getData());
        if (DeviceInfo.isLoggedIn()) {
            // The broadcast poll is keyed to this login by a fresh uuid, which ClearActivity clears
            // on logout (and stops the service).
            String uuid = UUID.randomUUID().toString();
            SpUtil.putString2("useruuid", uuid);
            GlobalBroadcastService.start(this, uuid);
        }
    }

    /**
     * MainApplication has LinkedME hold the links that open the app until the home screen is up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LinkedME.getInstance().setImmediate(true);
    }

    /**
     * 消息、我的 need a login; a guest is asked to agree to the privacy statement first, then sent
     * to login, as the home page's friend tab does.
     */
    public void selectTab(int index) {
        if (index > 0 && !DeviceInfo.isLoggedIn()) {
            if (!SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey, false)) {
                PrivacyDialogHelper.showPrivacyDialog(this, null);
            } else {
                LoginActivity.startLoginActivity(this);
            }
            return;
        }
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabFragments[currentTab]);
            tabFragments[currentTab].setUserVisibleHint(false);
            tabViews[currentTab].setSelected(false);
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            transaction.add(R.id.fl_home_content, tabFragments[index]);
        } else {
            transaction.show(tabFragments[index]);
        }
        // Committed now, so the tab is attached (its requests report to this screen) when it is
        // told it is shown.
        transaction.commitNowAllowingStateLoss();
        tabFragments[index].setUserVisibleHint(true);
        tabViews[index].setSelected(true);
        currentTab = index;
    }

    private Fragment createTab(int index) {
        if (index == 0) {
            return HomeFragment.newInstance();
        } else if (index == 1) {
            return new ChatFragment();
        } else if (getIntent().getBooleanExtra(RELEASE_AUTH_KEY, false)) {
            return NewPersonCenterFragment.newInstance(null, true, null, false);
        }
        return UserPersonCenterFragment.newInstance(null, true, null, false);
    }

    private void openUri(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
