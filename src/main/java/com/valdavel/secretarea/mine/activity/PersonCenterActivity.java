/*
 * Shows a user's profile page: the id to view comes from the launching intent, that user's details
 * are fetched from the network, and one profile fragment is shown in a view pager. When no id is
 * given, the signed-in user's id from DeviceInfo is used instead. Each fetched profile is also
 * written to the in-memory friend cache, the friend table and the chat library's user cache, and
 * an update event is posted on Rx2Bus. Open and time-on-screen analytics are recorded on resume
 * and pause.
 */
package com.valdavel.secretarea.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.dao.FriendDao;
import com.valdavel.framework.dao.dbBeans.ConfigBean;
import com.valdavel.framework.dao.dbBeans.FriendBean;
import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.ServiceFactory;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.framework.util.AnalyticsUtil;
import com.valdavel.framework.util.ToastUtil;
import com.valdavel.secretarea.FriendCache;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.api.UserInfoApi;
import com.valdavel.secretarea.bean.UserDetailBean;
import com.valdavel.secretarea.config.AnalyticsEvents;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.event.UserInfoUpdateEvent;
import com.valdavel.secretarea.home.adapter.FragmentTabAdapter;
import com.valdavel.secretarea.mine.fragment.NewPersonCenterFragment;
import com.valdavel.secretarea.mine.fragment.UserPersonCenterFragment;
import com.valdavel.secretarea.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCenterActivity extends BaseActivity {

    @BindView(R.id.vp_person_center)
    ViewPager viewPager;

    @BindView(R.id.ll_anim_container)
    LinearLayout mLlAnimContainer;

    /**
     * Id of the profile being viewed, read from the intent extra IntentKeys.checkUserId. Null or
     * empty means the signed-in user, and the network request and both analytics calls substitute
     * DeviceInfo.getUserId() in that case.
     */
    private String targetUserId;
    /**
     * Elapsed-realtime reading taken on each resume, so the duration reported in onPause is not
     * affected by wall-clock changes.
     */
    private long resumeTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_person_center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.trackEventPair(this, AnalyticsEvents.personWindowOpen, "toUserId", !TextUtils.isEmpty(targetUserId) ? targetUserId : DeviceInfo.getUserId());
        resumeTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void init() {
        // Without extras, targetUserId stays unset and no request is made, so the pager gets no
        // adapter.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                targetUserId = bundle.getString(IntentKeys.checkUserId);
                loadUserDetail();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent() calls below read the new extras instead of
        // the ones the activity was first started with.
        setIntent(intent);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                targetUserId = bundle.getString(IntentKeys.checkUserId);
                loadUserDetail();
            }
        }
    }

    /**
     * Fetches the profile on an io thread and handles the result on the main thread. Success
     * builds the pager and updates the caches. A null body or a network fault shows a toast and
     * closes the activity.
     */
    private void loadUserDetail() {
        ServiceFactory.getInstance().getService(UserInfoApi.class)
                .getUserDetail(!StringUtils.isEmpty(targetUserId) ? targetUserId : DeviceInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the request is subscribed, before it is sent, so the progress
                        // dialog is visible for the whole call.
                        showProgress(disposable);
                    }

                    public void showProgress(Disposable disposable) throws Exception {
                        getSvProgressHud().showWithStatus("加载中...");
                    }
                })
                .subscribe(new NetResultObserver(this) {

                    @Override
                    public void onSuccess(Object o) {
                        handleUserDetail((UserDetailBean) o);
                    }

                    public void handleUserDetail(UserDetailBean userDetailBean) {
                        // Dismissed first so that both the normal path and the null-body path
                        // clear the dialog.
                        getSvProgressHud().dismissImmediately();
                        if (userDetailBean != null) {
                            setupFragments(userDetailBean);
                            // The profile JSON is stored under IntentKeys.userInfoAlt only when
                            // the signed-in user views their own profile: either no id was passed
                            // or the id equals DeviceInfo.getUserId().
                            if (StringUtils.isEmpty(targetUserId) || StringUtils.equalsText(targetUserId, DeviceInfo.getUserId())) {
                                ConfigDao.getInstance().put(new ConfigBean(IntentKeys.userInfoAlt, JSON.toJSONString(userDetailBean)));
                            }
                            //cache friendInfo
                            FriendBean friendBean = new FriendBean(userDetailBean.getUserInfoVo().userId, userDetailBean.getUserInfoVo().nickName, userDetailBean.getUserInfoVo().headUrl);
                            // The same FriendBean is pushed to four places in turn: memory cache,
                            // database, the RongIM user cache (so chat screens show the new name
                            // and avatar) and an event bus notification.
                            FriendCache.getInstance().cache(friendBean);
                            FriendDao.getInstance().put(friendBean);
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(friendBean.getFriendId(), friendBean.getNickName(), Uri.parse(friendBean.getHeadUrl())));
                            Rx2Bus.getInstance().post(new UserInfoUpdateEvent(friendBean.getNickName(), friendBean.getFriendId(), friendBean.getHeadUrl()));
                        } else {
                            // A successful response with no body is handled like a fault: toast,
                            // then close the page.
                            ToastUtil.showLongToastDefault("数据错误,请稍后重试!");
                            finish();
                        }

                    }

                    @Override
                    public void onFault(NetException netException) {
                        super.onFault(netException);
                        // Any network fault closes the page after the toast, so there is no retry
                        // on this screen.
                        ToastUtil.showLongToastDefault("数据错误,请稍后重试！");
                        finish();
                    }
                });
    }

    /**
     * Exactly one page is built. A user with release authorization gets NewPersonCenterFragment,
     * any other user gets UserPersonCenterFragment. The raw targetUserId is passed, which may be
     * null for the signed-in user.
     */
    private void setupFragments(UserDetailBean userDetailBean) {
        List<Fragment> fragmentList = new ArrayList<>();
        if(userDetailBean.isReleaseAuth()){
            fragmentList.add(NewPersonCenterFragment.newInstance(targetUserId, false, userDetailBean, true));
        }else{
            fragmentList.add(UserPersonCenterFragment.newInstance(targetUserId, false, userDetailBean, true));
        }
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList, null);
        viewPager.setAdapter(tabAdapter);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Map<String, String> map = new HashMap<>();
        // Time since the last onResume, in milliseconds. For example, resume at 10000 and pause at
        // 25000 gives "15000".
        map.put("duration", "" + (SystemClock.elapsedRealtime() - resumeTimeMillis));
        map.put("toUserId", !TextUtils.isEmpty(targetUserId) ? targetUserId : DeviceInfo.getUserId());
        AnalyticsUtil.trackEventMap(this, map, AnalyticsEvents.personWindowDuration);
    }

    @OnClick
    void click(View v) {
        // The only click handled is the back arrow, which closes the screen; the binding class
        // attaches this method to iv_edit_back.
        switch (v.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
        }
    }


    /**
     * 启动此Activity统一方式。
     *
     * @param context
     * @param checkUserId 查看谁的Id
     */
    public static void startPersonCenterActivity(Context context, String checkUserId, int flagKey) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        Bundle args = new Bundle();
        args.putString(IntentKeys.checkUserId, checkUserId);
        // flagKey travels with checkUserId in the same extras bundle.
        args.putInt(IntentKeys.flagKey, flagKey);
        intent.putExtras(args);
        context.startActivity(intent);

        // Only an Activity has overridePendingTransition. Passing 0, 0 opens the page with no
        // transition animation; other contexts keep the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);//覆盖切换动画
        }
    }

    @Override
    public boolean supportGiftAnim() {
        return true;
    }
}
