/*
 * Shows a summary after a call ends: the peer's blurred portrait, name, avatar and call time. It
 * adds either the received-gift count or, when the releaseAuthKey flag is off, a recharge link and
 * an optional continue-video button. Callers pass the data through launch, which packs it into a
 * nested Bundle that showCallInfo unpacks on creation and again for each new intent. While the
 * screen exists it is excluded from GlobalBroadCastManager, and onDestroy includes it again.
 */
package com.valdavel.secretarea.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.framework.callback.ResultCallback;
import com.valdavel.framework.config.ConfigKeys;
import com.valdavel.framework.dao.ConfigDao;
import com.valdavel.framework.globalbroadcast.GlobalBroadCastManager;
import com.valdavel.framework.image.ImageLoader2;
import com.valdavel.framework.util.StatusBarUtils;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.mine.activity.DiamondCountActivity;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongChatPublicImpl;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class EndCallActivity extends BaseActivity {

    @BindView(R.id.iv_background)
    ImageView mIvBackground;

    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.iv_avatar)
    AsyncImageView mIvAvatar;

    @BindView(R.id.iv_edit_back)
    ImageView mIvBack;

    @BindView(R.id.tv_go_to_charge)
    TextView mTvGoToCharge;

    @BindView(R.id.btn_continue_video)
    Button mBtnContinueVideo;

    @BindView(R.id.warning)
    TextView mTvWarning;


    /**
     * Peer id kept from the last shown intent, so the continue-video button calls the same user.
     */
    private String userId;

    /**
     * All values travel in one Bundle stored under the "bundle" extra. showCallInfo reads the same
     * keys, so both sides must change together. An actionType of 1 shows the continue-video button
     * when releaseAuthKey is off.
     */
    public static void launch(Activity activity, String userId, String time, int count, int actionType, String reason) {
        Intent intent = new Intent(activity, EndCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("time", time);
        bundle.putInt("count", count);
        bundle.putInt("actionType", actionType);
        bundle.putString("reason", reason);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_end_call);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new launch, the screen is refilled from the new
        // intent instead of keeping the old call's data.
        showCallInfo(intent);
    }

    @Override
    public void init() {
        // Moves the back button below the status bar by setting its top margin to the status-bar
        // height. The cast requires the button's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImageView imageView =
                    (ImageView)((ViewGroup)(
                            (ViewGroup) getWindow().getDecorView()
                                    .findViewById(android.R.id.content))
                            .getChildAt(0)).findViewById(R.id.iv_edit_back);
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lps.topMargin = StatusBarUtils.getStatusBarHeight(this);
            imageView.setLayoutParams(lps);
        }
        showCallInfo(getIntent());
        GlobalBroadCastManager.excludeActivity(this);
    }

    private void showCallInfo(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");

        // Without the bundle extra, nothing on screen is updated.
        if (bundle != null) {
            userId = bundle.getString("userId", null);
            int count = bundle.getInt("count", 0);
            String time = bundle.getString("time", "");
            int actionType = bundle.getInt("actionType", 0);
            String reason = bundle.getString("reason","");
            Log.e("tester01", "reason = " + reason);
            // An empty or missing reason hides the warning line.
            if(!TextUtils.isEmpty(reason)){
                mTvWarning.setVisibility(View.VISIBLE);
                mTvWarning.setText(reason);
            }else{
                mTvWarning.setVisibility(View.GONE);
            }
            // finish only schedules closing, so the lines below still run with the empty id.
            if (TextUtils.isEmpty(userId)) {
                finish();
            }

            // Only RongContext's cached user info is used. When it has no entry, the name, avatar
            // and background keep their layout defaults.
            UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(userId);
            if (userInfo != null) {
                if (userInfo.getPortraitUri() != null) {
                    mIvBackground.setVisibility(View.VISIBLE);
                    ImageLoader2.builder()
                            .withContext(this)
                            .withUrl(userInfo.getPortraitUri().toString())
                            .withTarget(mIvBackground)
                            .withTransform(new BlurTransformation(60))
                            .build()
                            .display();
                }
                mTvName.setText(userInfo.getName());
                // A user without a portrait gets the default portrait rather than a crash.
                mIvAvatar.setResource(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), R.drawable.rc_default_portrait);
            }

            // A missing time shows as an empty string inside the call_time format.
            mTvTime.setText(getResources().getString(R.string.call_time, time));

            // With releaseAuthKey on, only the gift-count text is filled in. With it off, the
            // count is hidden and the underlined recharge link is shown instead.
            if (ConfigDao.getInstance().getByKey(ConfigKeys.releaseAuthKey).getBoolean()) {
                mTvCount.setText(getResources().getString(R.string.receive_gift_count, count));
            } else {
                mTvCount.setVisibility(View.GONE);
                if (actionType == 1) {
                    mBtnContinueVideo.setVisibility(View.VISIBLE);
                } else {
                    mBtnContinueVideo.setVisibility(View.GONE);
                }
                mTvGoToCharge.setVisibility(View.VISIBLE);
                mTvGoToCharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            }
        }
    }

    @OnClick({R.id.tv_go_to_charge, R.id.iv_edit_back, R.id.btn_continue_video})
    public void click(View view) {
        if (view.getId() == R.id.iv_edit_back) {
            finish();
        } else if (view.getId() == R.id.tv_go_to_charge) {
            // Opens the diamond account screen with argument 1; this summary is not finished.
            DiamondCountActivity.startDiamondAccountActivity(this, 1);
        } else if (view.getId() == R.id.btn_continue_video) {
            // Starts a new video call to the same peer. The summary closes only when the call
            // starts successfully; a failure leaves it open.
            RongChatPublicImpl.getInstance().startCall(this, userId, "PersonWindow", RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO, new ResultCallback() {
                @Override
                public void OnSuccess(Object o) {
                    finish();
                }

                @Override
                public void OnFail(String s) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with excludeActivity in init, so the activity is included again once it is gone.
        GlobalBroadCastManager.includeActivity(this);
    }
}
